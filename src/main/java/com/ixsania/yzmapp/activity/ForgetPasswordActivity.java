/*
 * Resets a password by phone in two requests: the get-code control sends a captcha to the typed
 * phone, and the reset control sends the phone, the code and the new password. Both are pushed as
 * events with the app-wide token. onEventRunEnd toasts the server's answer, and after a successful
 * reset it stores the phone as the account and leaves the screen.
 */
package com.ixsania.yzmapp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.xbcx.core.BaseActivity;
import com.xbcx.core.Event;
import com.xbcx.utils.Encrypter;
import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.YZMEventCode;
import com.ixsania.yzmapp.model.Result;

/**
 * 忘记密码: a code sent to the phone resets the password.
 */
public class ForgetPasswordActivity extends YZMBaseActivity {
	private EditText phoneEdt;
	private EditText codeEdt;
	private EditText pwdEdt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phoneEdt = (EditText) findViewById(R.id.user_edt);
		codeEdt = (EditText) findViewById(R.id.code_edt);
		pwdEdt = (EditText) findViewById(R.id.pwd_edt);
		findViewById(R.id.get_code_text).setOnClickListener(this);
		findViewById(R.id.reset_text).setOnClickListener(this);
		findViewById(R.id.register_back_layout).setOnClickListener(this);
	}

	@Override
	protected void onInitAttribute(BaseActivity.BaseAttribute ba) {
		super.onInitAttribute(ba);
		ba.mHasTitle = false;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		String phone = phoneEdt.getText().toString();
		// && binds tighter than ||, so both requests need the phone, but only a reset also needs
		// the code and the password. The back control is tested first so that it still works with
		// empty fields.
		if (id == R.id.register_back_layout) {
			back();
		} else if (TextUtils.isEmpty(phone) || id == R.id.reset_text
				&& (TextUtils.isEmpty(codeEdt.getText()) || TextUtils.isEmpty(pwdEdt.getText()))) {
			mToastManager.show(R.string.toast_please_fill_full);
		} else if (id == R.id.get_code_text) {
			pushEvent(YZMEventCode.HTTP_SendCaptcha, YZMApplication.TOKEN, phone);
		} else {
			// The params must follow the reset runner's keys: token, phone, code, then the
			// password as Encrypter.encryptByMD5 returns it.
			pushEvent(YZMEventCode.HTTP_ResetPasswordByPhone, YZMApplication.TOKEN, phone,
					codeEdt.getText().toString(), Encrypter.encryptByMD5(pwdEdt.getText().toString()));
		}
	}

	@Override
	public void onEventRunEnd(Event event) {
		super.onEventRunEnd(event);
		if (!event.isSuccess()) {
			return;
		}
		Result result = (Result) event.getReturnParamAtIndex(0);
		if (!checkRequestResult(result)) {
			mToastManager.show(result.getMessage());
		} else if (event.getEventCode() == YZMEventCode.HTTP_SendCaptcha) {
			mToastManager.show(R.string.code_sent);
		} else if (event.getEventCode() == YZMEventCode.HTTP_ResetPasswordByPhone) {
			mToastManager.show(R.string.reset_sucess);
			// Param 1 of the reset event is the phone, so the account becomes that number.
			YZMApplication.ACCOUNT = (String) event.getParamAtIndex(1);
			back();
		}
	}
}
