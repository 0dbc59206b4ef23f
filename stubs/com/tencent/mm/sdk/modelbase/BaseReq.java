package com.tencent.mm.sdk.modelbase;

/** Plain stand-in for the WeChat SDK's BaseReq. */
public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
