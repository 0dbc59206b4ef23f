/*
 * Login screen. It sends the account and an MD5 hash of the password as an HTTP_GetLogin event. On
 * success it stores the account, birthday, name, user id and login flag in static YZMApplication
 * fields, then closes. It also opens registration, password recovery and the local case screen,
 * each with a slide animation.
 */
package com.ixsania.yzmapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xbcx.core.BaseActivity;
import com.xbcx.core.Event;
import com.xbcx.utils.Encrypter;
import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.YZMEventCode;
import com.ixsania.yzmapp.model.Result;

public class LoginAndRegisterActivity extends YZMBaseActivity {
	private TextView loginText;
	private RelativeLayout registerLayout;
	private TextView findPasswordText;
	private RelativeLayout backLayout;
	private TextView localcaseText;
	private EditText userEdt;
	private EditText pwdEdt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		addAndManageEventListener(YZMEventCode.MainActivityLaunched);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refills the account field from the static value on every resume, so the field always
		// shows the last stored account.
		userEdt.setText(YZMApplication.ACCOUNT);
	}

	public void initView() {
		localcaseText = (TextView) super.findViewById(R.id.login_localcase_text);
		userEdt = (EditText) super.findViewById(R.id.user_edt);
		pwdEdt = (EditText) super.findViewById(R.id.pwd_edt);
		loginText = (TextView) super.findViewById(R.id.login_text);
		registerLayout = (RelativeLayout) super.findViewById(R.id.register_text);
		findPasswordText = (TextView) super.findViewById(R.id.forget_pwd_text);
		backLayout = (RelativeLayout) super.findViewById(R.id.register_back_layout);
		localcaseText.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		loginText.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
		findPasswordText.setOnClickListener(this);
	}

	@Override
	protected void onInitAttribute(BaseActivity.BaseAttribute ba) {
		super.onInitAttribute(ba);
		ba.mHasTitle = false;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.login_text) {
			String user = userEdt.getText().toString();
			String password = pwdEdt.getText().toString();
			// Both fields must be non-empty. Whitespace counts as content, because
			// TextUtils.isEmpty only checks for null or zero length.
			if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)) {
				// Parameters are sent as TOKEN, user, hash. onEventRunEnd reads index 1 back as
				// the account, and only the hash of the password is sent.
				pushEventEx(YZMEventCode.HTTP_GetLogin, true, true, getString(R.string.logining),
						YZMApplication.TOKEN, user, Encrypter.encryptByMD5(password));
			} else {
				mToastManager.show(R.string.toast_please_fill_full);
			}
		} else if (id == R.id.register_text) {
			RegisterActivity.launch(this);
			overridePendingTransition(R.anim.login_right_in, R.anim.login_right_out);
		} else if (id == R.id.forget_pwd_text) {
			Intent forgetIntent = new Intent(this, ForgetPasswordActivity.class);
			startActivity(forgetIntent);
			overridePendingTransition(R.anim.login_left_in, R.anim.login_left_out);
		} else if (id == R.id.register_back_layout) {
			onBackPressed();
		} else if (id == R.id.register_new_text) {
			onBackPressed();
		} else if (id == R.id.login_localcase_text) {
			Intent caseIntent = new Intent(this, MedicaseActivity.class);
			startActivity(caseIntent);
			overridePendingTransition(R.anim.login_left_in, R.anim.login_left_out);
		}
	}

	@Override
	public void onEventRunEnd(Event event) {
		super.onEventRunEnd(event);
		// Only a successful HTTP_GetLogin event is handled, and checkRequestResult then decides
		// whether the login itself worked. The return parameters are the Result at 0, then
		// birthday, name and user id at 1 to 3.
		if (event.isSuccess() && event.getEventCode() == YZMEventCode.HTTP_GetLogin) {
			Result result = (Result) event.getReturnParamAtIndex(0);
			if (checkRequestResult(result)) {
				mToastManager.show(R.string.login_sucess);
				YZMApplication.ACCOUNT = (String) event.getParamAtIndex(1);
				String birthday = (String) event.getReturnParamAtIndex(1);
				// A null or empty value keeps the previously stored value; the same rule applies
				// to the name and the user id.
				if (birthday != null && !"".equals(birthday)) {
					YZMApplication.BIRTHDAY = birthday;
				}
				String name = (String) event.getReturnParamAtIndex(2);
				if (name != null && !"".equals(name)) {
					YZMApplication.USERNAME = name;
				}
				String user_id = (String) event.getReturnParamAtIndex(3);
				if (user_id != null && !"".equals(user_id)) {
					YZMApplication.USER_ID = user_id;
				}				
				// The string "1" marks the user as logged in.
				YZMApplication.LOGIN_STATUS = "1";
				finish();
				overridePendingTransition(R.anim.login_left_in, R.anim.login_left_out);
			} else {
				mToastManager.show(result.getMessage());
			}
		}
	}
	public static void launch(Activity activity){
		Intent intent = new Intent(activity,LoginAndRegisterActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * Back always finishes this screen with the back slide animation instead of the default
	 * transition.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.back_left_in, R.anim.back_left_out);
	}

}
