/*
 * Base of the app's activities: it shares the request check with the HTTP runners and provides
 * helpers for going back, resetting the consultation and logging out, which change
 * YZMApplication's state.
 */
package com.ixsania.yzmapp.activity;

import com.xbcx.core.BaseActivity;
import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.YZMEventCode;
import com.ixsania.yzmapp.model.Result;

/**
 * The app's screens: the request check, and forgetting the consultation and the login.
 */
public class YZMBaseActivity extends BaseActivity {

	public boolean checkRequestResult(Result result) {
		return YZMApplication.checkRequestResult(result);
	}

	/**
	 * 返回: finishes with the app's back animation.
	 */
	protected void back() {
		finish();
		// Android applies the transition only when this is called right after finish().
		overridePendingTransition(R.anim.back_left_in, R.anim.back_left_out);
	}

	/**
	 * 忘记问诊: the server forgets the current token's consultation, and so does the app.
	 */
	protected void forgetDoctor() {
		pushEventNoProgress(YZMEventCode.HTTP_ForgetDoctor, YZMApplication.TOKEN);
		// Local state is cleared at once, without waiting for the server's answer.
		YZMApplication.doctorQuestion = null;
		YZMApplication.AskTimes = 0;
		YZMApplication.Asked = false;
	}

	/**
	 * 注销: back to the guest.
	 */
	protected void cancelState() {
		YZMApplication.LOGIN_STATUS = "0";
		YZMApplication.TOKEN = "yzm";
		YZMApplication.ACCOUNT = null;
		YZMApplication.USERNAME = null;
		YZMApplication.BIRTHDAY = null;
		YZMApplication.USER_ID = null;
		// The chosen symptoms are app-wide, so they are dropped as well.
		YZMApplication.selectedSymptomList.clear();
	}
}
