/*
 * Hosts the app's main screen, built on a sliding menu. Its center frame shows either the home
 * fragment or the history fragment, and its left frame holds the side menu fragment. Both
 * fragments forward clicks by view id to update, which opens other activities, swaps the center
 * fragment or shows one of three dialogs built once in initView. Touching the profile dialog's age
 * field opens the date dialog, and submitting the profile pushes a profile event. History events
 * fill mdList, which itemClick and onEventRunEnd read by list position. On each onResume, static
 * login fields on YZMApplication decide whether sliding is allowed and which name the side menu
 * shows.
 */
package com.ixsania.yzmapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.xbcx.core.BaseActivity;
import com.xbcx.core.Event;
import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.YZMEventCode;
import com.ixsania.yzmapp.model.DiseaseDetail;
import com.ixsania.yzmapp.model.Medicalcase;
import com.ixsania.yzmapp.model.MyDialog;
import com.ixsania.yzmapp.model.Result;
import com.ixsania.yzmapp.model.SlidMenuCallbackListener;
import com.ixsania.yzmapp.model.SlidingMenu;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 总界面
 * 
 */
public class GeneralActivity extends YZMBaseActivity implements SlidMenuCallbackListener, View.OnTouchListener{
	
	/**
	 * Built in initView from the layout; sliding starts disabled, and onResume turns on the first
	 * flag only for a logged-in user.
	 */
	private SlidingMenu mSlidingMenu;
	private FragmentManager manager;
	/**
	 * Records from the last successful HTTP_Medicalcase event; itemClick and the disease-detail
	 * result both index into it by list position, so it must match what the history list shows.
	 */
	private ArrayList<Medicalcase> mdList = new ArrayList<Medicalcase>();
	
	// 个人信息设置
	private MyDialog personalDialog;
	/**
	 * Holds the birth date text written by the date dialog, not a typed number; its touch listener
	 * opens the picker.
	 */
	private EditText ageRightEdt;
	private TextView maleRightText;
	private TextView femaleRightText;
	private TextView submitRightText;
	private TextView dismissRightText;
	
	// 日期选择
	private MyDialog birthDialog;
	private DatePicker birthDatepicker;
	private TextView birthCancelText;
	private TextView birthSubmitText;
	
	// 重新开始弹窗
	private MyDialog restartDialog;
	private TextView restartCancelText;
	private TextView restartSubmitText;
	
	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as a field because update, onClick and onResume look up which fragment currently
		// fills each frame.
		manager = getSupportFragmentManager();
		initView();
	}
	
	/**
	 * 不显示标题
	 */
	@Override
	protected void onInitAttribute(BaseActivity.BaseAttribute ba) {
		super.onInitAttribute(ba);
		ba.mHasTitle = false;
	}
	
	/**
	 * 初始化控件
	 */
	@SuppressLint("NewApi")
	private void initView(){
		// 页面初始化
		mSlidingMenu = (SlidingMenu) this.findViewById(R.id.slidingMenu);
		mSlidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.fragment_general_left, null));
		mSlidingMenu.setRightView(getLayoutInflater().inflate(R.layout.fragment_general_right, null));
		mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.fragment_general_center, null));
		// 填充总界面center
		FragmentTransaction t = manager.beginTransaction();
		// The side menu fragment goes into the left frame and the home fragment into the center
		// frame; the right view gets a layout but no fragment here, because the history fragment
		// later replaces the center frame instead.
		GeneralLeftFragment leftFragment = new GeneralLeftFragment();
		// 替换中间件
		t.replace(R.id.general_left_frame, leftFragment);
		GeneralCenterFragment centerFragment = new GeneralCenterFragment();
		t.replace(R.id.general_center_frame, centerFragment);
		t.commit();	
		// 设置滑动
		mSlidingMenu.setCanSliding(false, false);
		
		// 个人信息弹窗
		personalDialog = new MyDialog(this, 0, 0, R.layout.dialog_set_right,
				R.style.bottom_animation, Gravity.BOTTOM, 1, 0);
		ageRightEdt = (EditText) personalDialog.view.findViewById(R.id.set_age_right_edt);
		maleRightText = (TextView) personalDialog.view.findViewById(R.id.set_male_right_text);
		// Male is the default selection; update selects again from GENDER each time the dialog
		// opens.
		maleRightText.setSelected(true);
		femaleRightText = (TextView) personalDialog.view.findViewById(R.id.set_female_right_text);
		submitRightText = (TextView) personalDialog.view.findViewById(R.id.case_submit_right_text);
		dismissRightText = (TextView) personalDialog.view.findViewById(R.id.case_cancel_right_text);
		maleRightText.setOnClickListener(this);
		femaleRightText.setOnClickListener(this);
		submitRightText.setOnClickListener(this);
		dismissRightText.setOnClickListener(this);
		// A touch listener rather than a click listener, so onTouch can open the date dialog on
		// the first press.
		ageRightEdt.setOnTouchListener(this);
		
		//日期选择
		birthDialog = new MyDialog(this, 0, 0, R.layout.dialog_datepicker,
				R.style.bottom_animation, Gravity.CENTER, 0, 0);
		birthCancelText = (TextView) birthDialog.view.findViewById(R.id.datepicker_cacel);
		birthSubmitText = (TextView) birthDialog.view.findViewById(R.id.datepicker_submit);
		birthDatepicker = (DatePicker) birthDialog.view.findViewById(R.id.datepicker_picker);
		// Hides the calendar so that only the spinners show.
		birthDatepicker.setCalendarViewShown(false);
		birthCancelText.setOnClickListener(this);
		birthSubmitText.setOnClickListener(this);
		
		//重新开始弹窗
		restartDialog = new MyDialog(this, 0, 0, R.layout.dialog_restart,
				R.style.bottom_animation, Gravity.CENTER, 0, 0);
		restartCancelText = (TextView) restartDialog.view.findViewById(R.id.restart_cacel);
		restartSubmitText = (TextView) restartDialog.view.findViewById(R.id.restart_submit);
		restartCancelText.setOnClickListener(this);
		restartSubmitText.setOnClickListener(this);
	}
	
	// 显示左侧菜单
	public void showLeft(){
		mSlidingMenu.showLeftView();
	}
	
	/**
	 * 再次进入时，判断当前是否已经登陆
	 */
	@Override
	protected void onResume() {
		// "1".equals tolerates null: a null or any other status counts as logged out and keeps
		// sliding off.
		if("1".equals(YZMApplication.LOGIN_STATUS)){
			mSlidingMenu.setCanSliding(true, false);
		}else{
			mSlidingMenu.setCanSliding(false, false);
		}
		// Relies on the left fragment committed in initView being attached, with its public
		// accountText already set in onCreateView.
		GeneralLeftFragment leftFragment = (GeneralLeftFragment) manager.findFragmentById(R.id.general_left_frame);
		// An empty or null user name falls back to ACCOUNT.
		if("".equals(YZMApplication.USERNAME) || YZMApplication.USERNAME == null){
			leftFragment.accountText.setText(YZMApplication.ACCOUNT);
		}else{
			leftFragment.accountText.setText(YZMApplication.USERNAME);
		}
		Fragment fragment = manager.findFragmentById(R.id.general_center_frame);
		// The record list is fetched again only while the history fragment is showing, so
		// returning from a detail screen refreshes it.
		if(fragment instanceof GeneralRightFragment){
			pushEventNoProgress(YZMEventCode.HTTP_Medicalcase, YZMApplication.TOKEN);
		}
		super.onResume();
	}
	
	/**
	 * 其他控件点击事件
	 */
	@Override
	public void update(int id) {
		
		// Ids come from both fragments' click handlers; any id not listed falls through to default
		// and does nothing.
		switch (id) {
		// 主界面左侧按钮
		case R.id.general_btn_layout:
			// A logged-out user is sent to the login screen instead of the side menu.
			if("1".equals(YZMApplication.LOGIN_STATUS)){
				showLeft();
			}else{
				LoginAndRegisterActivity.launch(this);
				this.overridePendingTransition(R.anim.login_right_in,
						R.anim.login_right_out);
			}
			break;
		// 进入自诉
		case R.id.general_self_text:
			SelfSymptomActivity.launch(this);
			break;
		// 进入每日之窗
		case R.id.general_everyday_text:
			Intent intent = new Intent(this, HealthTextActivity.class);
			startActivity(intent);
			// Clearing the counter makes the home fragment hide its message icon in its next
			// onResume.
			YZMApplication.xiaoxiCount = 0;
			break;
		// 进入精选专题
		case R.id.general_disease:
			// Each of these three entries posts its own statistics code with the device uuid
			// before opening the same waiting screen.
			pushEventNoProgress(YZMEventCode.HTTP_StatisticsButtonhits,YZMApplication.uuid,"4");
			Intent diseaseIntent = new Intent(this, WaitingActivity.class);
			startActivity(diseaseIntent);
			this.overridePendingTransition(R.anim.login_left_in, R.anim.login_left_out);
			break;
		// 进入我的药房
		case R.id.general_pharmacy:
			pushEventNoProgress(YZMEventCode.HTTP_StatisticsButtonhits,YZMApplication.uuid,"6");
			Intent pharmacyIntent = new Intent(this, WaitingActivity.class);
			startActivity(pharmacyIntent);
			this.overridePendingTransition(R.anim.login_left_in, R.anim.login_left_out);
			break;
		// 进入周边医院
		case R.id.general_hospital:
			pushEventNoProgress(YZMEventCode.HTTP_StatisticsButtonhits,YZMApplication.uuid,"5");
			Intent hospitalIntent = new Intent(this, WaitingActivity.class);
			startActivity(hospitalIntent);
			this.overridePendingTransition(R.anim.login_left_in, R.anim.login_left_out);
			break;
		// 更多
		case R.id.general_more:
			Intent moreIntent = new Intent(this, WaitingActivity.class);
			startActivity(moreIntent);
			this.overridePendingTransition(R.anim.login_left_in, R.anim.login_left_out);
			break;
		// 切换至general主界面
		case R.id.loginset_bottom_layout:
			Fragment centerTempFragment = manager.findFragmentById(R.id.general_center_frame);
			// A new home fragment is built only when another fragment fills the center frame; in
			// both cases the left menu is shown afterwards.
			if(!(centerTempFragment instanceof GeneralCenterFragment)){
				GeneralCenterFragment centerFragment = new GeneralCenterFragment();
				FragmentTransaction tnew = manager.beginTransaction();
				tnew.setCustomAnimations(R.anim.fragment_push_left_in, R.anim.fragment_push_left_out, 
						R.anim.fragment_push_left_in, R.anim.fragment_push_left_out);
				System.out.println("**************replace");
				tnew.replace(R.id.general_center_frame, centerFragment);
				tnew.commit();	
			}
			showLeft();
			break;
		// 个人信息
		case R.id.loginset_personal_layout:
			// Fills the field with the stored birthday only when one is set; otherwise the earlier
			// text stays.
			if(YZMApplication.BIRTHDAY != null && YZMApplication.BIRTHDAY != ""){
				ageRightEdt.setText(YZMApplication.BIRTHDAY);
			}
			// Any GENDER other than "1", null included, selects female.
			if("1".equals(YZMApplication.GENDER)){
				maleRightText.setSelected(true);
				femaleRightText.setSelected(false);
			}else{
				femaleRightText.setSelected(true);
				maleRightText.setSelected(false);
			}
			personalDialog.show();
			break;
		// 历史记录
		case R.id.loginset_case_layout:
			Fragment rightTempFragment = manager.findFragmentById(R.id.general_center_frame);
			// The history fragment is swapped in only when absent, but the records are requested
			// on every tap.
			if(!(rightTempFragment instanceof GeneralRightFragment)){
				GeneralRightFragment rightFragment = new GeneralRightFragment();
				FragmentTransaction t = manager.beginTransaction();
				t.setCustomAnimations(R.anim.fragment_push_left_in, R.anim.fragment_push_left_out, 
						R.anim.fragment_push_left_in, R.anim.fragment_push_left_out);
				// 替换中间件
				t.replace(R.id.general_center_frame, rightFragment);
				t.commit();
			}
			showLeft();
			// The result arrives in onEventRunEnd, which passes the list to the history fragment
			// if it still fills the center frame.
			pushEventNoProgress(YZMEventCode.HTTP_Medicalcase, YZMApplication.TOKEN);
			break;
		// 重新开始
		case R.id.loginset_cancel_layout:
			// Confirming in this dialog runs the restart_submit branch of onClick.
			restartDialog.show();
			break;
		// 切换至主界面left
		case R.id.history_back_layout:
			showLeft();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Handles clicks from the controls of the three dialogs, registered in initView.
		int id = v.getId();
		switch (id) {
		// 设置个人信息-男
		case R.id.set_male_right_text:
			maleRightText.setSelected(true);
			femaleRightText.setSelected(false);
			break;
		// 设置个人信息-女
		case R.id.set_female_right_text:
			femaleRightText.setSelected(true);
			maleRightText.setSelected(false);	
			break;
		// 取消个人信息设置
		case R.id.case_cancel_right_text:
			personalDialog.dismiss();
			break;
		// 完成个人信息设置
		case R.id.case_submit_right_text:
			// A blank field keeps the dialog open and shows a toast asking for the age.
			if(TextUtils.isEmpty(ageRightEdt.getText().toString())){
				mToastManager.show(getResources().getString(R.string.self_search_age));
			}else{
				// 更改个人信息
				personalDialog.cancel();
				// The field holds the birth date text from the picker. It is sent as the age value
				// with the selected gender, which becomes GENDER.
				YZMApplication.GENDER = maleRightText.isSelected() ? "1" : "2";
				// GENDER is assigned before the request is pushed, so the local value changes
				// whatever the server answers.
				pushEventNoProgress(YZMEventCode.HTTP_Profile, YZMApplication.TOKEN, ageRightEdt.getText().toString(), YZMApplication.GENDER);
			}
			break;
		case R.id.datepicker_cacel:
			birthDialog.dismiss();
			break;
		case R.id.datepicker_submit:
			// DatePicker months are zero-based, hence the +1; no part is zero-padded, so year Y
			// with month index 2 and day 5 gives "Y-3-5".
			ageRightEdt.setText(birthDatepicker.getYear() + "-" 
					+ (birthDatepicker.getMonth() + 1) + "-" 
					+ birthDatepicker.getDayOfMonth());
			birthDialog.dismiss();
			break;
		case R.id.restart_submit:
			// Both methods are inherited from the base activity and run before the center frame is
			// reset.
			forgetDoctor();
			cancelState();
			Fragment centerTempFragment = manager.findFragmentById(R.id.general_center_frame);
			// A new home fragment shows the logged-out image through its own onResume; an existing
			// one is told directly through changeLoginImg(false).
			if(!(centerTempFragment instanceof GeneralCenterFragment)){
				GeneralCenterFragment centerFragment = new GeneralCenterFragment();
				FragmentTransaction tnew = manager.beginTransaction();
				tnew.setCustomAnimations(R.anim.fragment_push_left_in, R.anim.fragment_push_left_out, 
						R.anim.fragment_push_left_in, R.anim.fragment_push_left_out);
				System.out.println("**************replace");
				tnew.replace(R.id.general_center_frame, centerFragment);
				tnew.commit();	
				showLeft();
			}else{
				((GeneralCenterFragment)(centerTempFragment)).changeLoginImg(false);
				showLeft();
			}
			// Calling onResume directly runs the login-state checks for sliding and the account
			// text again with the state as it now stands.
			onResume();
			restartDialog.dismiss();
			break;
		case R.id.restart_cacel:
			restartDialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * List控件监听
	 */
	@Override
	public void itemClick(int id, int position) {
		// Only clicks from the history list are handled; position indexes mdList.
		if(id == R.id.history_medicalcase_listview){
			// A record with an empty disease name holds only symptoms and opens the symptom list
			// directly; otherwise the disease detail is fetched first.
			if("".equals(mdList.get(position).getDiseaseNamech())){
				// 进入症状列表
				Intent savedSymptomIntent = new Intent(this, SavedSymptomActivity.class);
				// The cast to ArrayList lets the list travel as a Serializable extra.
				savedSymptomIntent.putExtra("savedSymptomList", (ArrayList) mdList.get(position).getSavedSymptomList());
				savedSymptomIntent.putExtra("id", mdList.get(position).getUserId().trim());
				startActivity(savedSymptomIntent);
				
				this.overridePendingTransition(R.anim.login_left_in, R.anim.login_left_out);
			}else{
				// The position is sent as a string so the result can say which record it belongs
				// to; onEventRunEnd parses it back.
				pushEvent(YZMEventCode.HTTP_DiseaseDetial, YZMApplication.TOKEN, mdList.get(position).getDiseaseId(), YZMApplication.GENDER, "" + position);
			}
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		boolean ret = true; 
		// Back sends the home-screen intent instead of finishing, so this activity stays in its
		// task; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(Intent.ACTION_MAIN); 
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.addCategory(Intent.CATEGORY_HOME);
	        startActivity(intent);
			return ret; 
		}else {
			ret = super.onKeyDown(keyCode, event); 
		}
		
		return ret; 
	
	}
	
	/**
	 * 跳转
	 * @param activity
	 */
	public static void launch(Activity activity){
		Intent intent = new Intent(activity, GeneralActivity.class);
		activity.startActivity(intent);
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		switch (id) {
		case R.id.set_age_right_edt:
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				Calendar c = Calendar.getInstance();
				// Limits the picker to now at the latest and, at the earliest, to January 1 of the
				// year 100 years back: with current year Y, the range starts on January 1 of
				// Y−100.
				birthDatepicker.setMaxDate(c.getTimeInMillis());
				c.set(c.get(Calendar.YEAR) - 100, Calendar.JANUARY, 1);
				birthDatepicker.setMinDate(c.getTimeInMillis());
				birthDialog.show();
			}
			break;
		}
		// Always returns true, which consumes every touch on the field so the EditText's own focus
		// and keyboard handling does not run.
		return true;
	}
	
	/**
	 * 事件
	 */
	@Override
	public void onEventRunEnd(Event event) {
		super.onEventRunEnd(event);
		// Failed events get no handling here beyond the base class.
		if(event.isSuccess()){
			// 获取病历信息
			if(event.getEventCode() == YZMEventCode.HTTP_Medicalcase){
				Result result = (Result) event.getReturnParamAtIndex(0);
				if(YZMApplication.checkRequestResult(result)){
					// Replaces the whole list; the history fragment is updated only if it still
					// fills the center frame.
					mdList = (ArrayList<Medicalcase>) event.getReturnParamAtIndex(1);
					Fragment fragment = manager.findFragmentById(R.id.general_center_frame);
					if(fragment instanceof GeneralRightFragment){
						((GeneralRightFragment)fragment).updateAdapter(mdList);
					}
				}else{
					mToastManager.show(result.getMessage());
				}
			}
			if(event.getEventCode() == YZMEventCode.HTTP_DiseaseDetial){
				Result result = (Result) event.getReturnParamAtIndex(0);
				if(YZMApplication.checkRequestResult(result)){
					DiseaseDetail detail = (DiseaseDetail) event.getReturnParamAtIndex(1);
					// Index 2 is the position string sent with the request; for example "3"
					// selects mdList.get(3), so the list must not have changed since the click.
					String position = (String) event.getReturnParamAtIndex(2);
					Intent intent = new Intent(this, SavedDiseaseOrSymptomActivity.class);
					intent.putExtra("detail", detail);
					intent.putExtra("savedSymptomList", (ArrayList) mdList.get(Integer.parseInt(position)).getSavedSymptomList());
					intent.putExtra("id", mdList.get(Integer.parseInt(position)).getUserId().trim());
					startActivity(intent);
					overridePendingTransition(R.anim.login_left_in, R.anim.login_left_out);
				}else{
					mToastManager.show(result.getMessage());
				}
			}
		}
	}

}
