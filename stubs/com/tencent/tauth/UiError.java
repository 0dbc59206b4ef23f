package com.tencent.tauth;

/** Plain stand-in for the QQ SDK's UiError. */
public class UiError {
}
