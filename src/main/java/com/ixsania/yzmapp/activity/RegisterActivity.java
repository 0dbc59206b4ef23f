/*
 * Registers an account and password with the server, then returns to the previous screen with the
 * account set. The register event carries the token, the account and the hashed password. Its
 * result decides between a success toast and the server's message. System back and the back layout
 * both leave through back(), so the same animation runs either way.
 */
package com.ixsania.yzmapp.activity;

import android.app.Activity;
import android.content.Intent;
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
 * 注册
 */
public class RegisterActivity extends YZMBaseActivity {
	private EditText userEdt;
	private EditText pwdEdt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userEdt = (EditText) findViewById(R.id.user_edt);
		pwdEdt = (EditText) findViewById(R.id.pwd_edt);
		findViewById(R.id.register_new_text).setOnClickListener(this);
		findViewById(R.id.register_back_layout).setOnClickListener(this);
	}

	@Override
	protected void onInitAttribute(BaseActivity.BaseAttribute ba) {
		super.onInitAttribute(ba);
		ba.mHasTitle = false;
	}

	@Override
	public void onClick(View view) {
		// Tested before the fields are read, so back works even when they are empty.
		if (view.getId() == R.id.register_back_layout) {
			onBackPressed();
			return;
		}
		String user = userEdt.getText().toString();
		String password = pwdEdt.getText().toString();
		if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
			mToastManager.show(R.string.toast_please_fill_full);
		} else {
			// The params after the message follow the register runner's keys: token, account, then
			// the password as Encrypter.encryptByMD5 returns it.
			pushEventEx(YZMEventCode.HTTP_Register, true, true, getString(R.string.registering),
					YZMApplication.TOKEN, user, Encrypter.encryptByMD5(password));
		}
	}

	@Override
	public void onEventRunEnd(Event event) {
		super.onEventRunEnd(event);
		if (event.isSuccess() && event.getEventCode() == YZMEventCode.HTTP_Register) {
			Result result = (Result) event.getReturnParamAtIndex(0);
			if (checkRequestResult(result)) {
				mToastManager.show(R.string.register_sucess);
				// Param 1 of the event is the account that was typed in.
				YZMApplication.ACCOUNT = (String) event.getParamAtIndex(1);
				onBackPressed();
			} else {
				mToastManager.show(result.getMessage());
			}
		}
	}

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}

	@Override
	public void onBackPressed() {
		back();
	}
}
