package com.tencent.mm.sdk.modelbase;

/** Plain stand-in for the WeChat SDK's BaseResp: the reply's error code. */
public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
}
