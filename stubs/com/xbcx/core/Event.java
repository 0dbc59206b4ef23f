package com.xbcx.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the xbcx framework's Event: the code, the pushed params, the params that the
 * runner returns, and whether the runner returned without throwing.
 */
public class Event {

	private final int mEventCode;
	private final Object[] mParams;
	private final List<Object> mReturnParams = new ArrayList<Object>();
	boolean mSuccess;

	Event(int eventCode, Object[] params) {
		mEventCode = eventCode;
		mParams = params;
	}

	public int getEventCode() {
		return mEventCode;
	}

	public Object getParamAtIndex(int index) {
		return index < mParams.length ? mParams[index] : null;
	}

	public void addReturnParam(Object param) {
		mReturnParams.add(param);
	}

	public Object getReturnParamAtIndex(int index) {
		return index < mReturnParams.size() ? mReturnParams.get(index) : null;
	}

	public boolean isSuccess() {
		return mSuccess;
	}
}
