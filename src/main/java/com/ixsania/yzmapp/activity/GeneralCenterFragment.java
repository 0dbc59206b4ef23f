/*
 * Home screen shown in the center frame. It inflates the main layout, forwards every tile click by
 * view id to the host's update callback, and on each resume shows the logged-in or logged-out
 * image and the message icon, based on static fields of YZMApplication. The host must implement
 * SlidMenuCallbackListener, and changeLoginImg and isXiaoXiCome only work after onCreateView has
 * set the views. The lifecycle overrides other than onAttach, onCreateView and onResume just print
 * their name and call super.
 */
package com.ixsania.yzmapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.YZMApplication;
import com.ixsania.yzmapp.model.SlidMenuCallbackListener;

/**
 * 主界面
 *
 */
public class GeneralCenterFragment extends Fragment implements View.OnClickListener {
	
	// 界面控件
	private RelativeLayout leftBtn;
	private ImageView unLoginImg;
	private ImageView loginSucessImg;
	private LinearLayout selfTextLayout;
	private LinearLayout everydayTextLayout;
	private LinearLayout diseaseLayout;
	private LinearLayout pharmacyLayout;
	private LinearLayout hospitalLayout;
	private LinearLayout moreLayout;
	private ImageView xiaoxiImg;
	
	/**
	 * Set in onAttach from the host activity; a host that does not implement the interface fails
	 * there with a ClassCastException.
	 */
	private SlidMenuCallbackListener listener;
	
	@Override
	public void onAttach(Activity activity) {
		System.out.println("****************onAttach");
		listener = (SlidMenuCallbackListener) activity; 
		super.onAttach(activity);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		System.out.println("****************onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("****************onCreateView");
		// Inflating with a null parent means the container's layout parameters are not applied to
		// the root view.
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.general_center,null);
		//获取控件
		leftBtn = (RelativeLayout) view.findViewById(R.id.general_btn_layout);
		loginSucessImg = (ImageView) view.findViewById(R.id.general_login_sucess);
		unLoginImg = (ImageView) view.findViewById(R.id.general_unlogin);
		selfTextLayout = (LinearLayout) view.findViewById(R.id.general_self_text);
		everydayTextLayout = (LinearLayout) view.findViewById(R.id.general_everyday_text);
		diseaseLayout = (LinearLayout) view.findViewById(R.id.general_disease);
		pharmacyLayout = (LinearLayout) view.findViewById(R.id.general_pharmacy);
		hospitalLayout = (LinearLayout) view.findViewById(R.id.general_hospital);
		moreLayout = (LinearLayout) view.findViewById(R.id.general_more);
		xiaoxiImg = (ImageView) view.findViewById(R.id.general_xiaoxi);
		// Hidden at first; onResume decides its visibility from the message counter.
		xiaoxiImg.setVisibility(View.GONE);
		//设置监听器
		leftBtn.setOnClickListener(this);
		selfTextLayout.setOnClickListener(this);
		everydayTextLayout.setOnClickListener(this);
		diseaseLayout.setOnClickListener(this);
		pharmacyLayout.setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		return view;
		
	}
	
	@Override
	public void onClick(View v) {
		// The host switches on this id in update.
		listener.update(v.getId());
	}
	
	/**
	 * Needs the views set in onCreateView; GeneralActivity calls it on the existing fragment after
	 * a restart.
	 */
	public void changeLoginImg(boolean islogined){
		if(islogined){
			loginSucessImg.setVisibility(View.VISIBLE);
			unLoginImg.setVisibility(View.GONE);
		}else{
			loginSucessImg.setVisibility(View.GONE);
			unLoginImg.setVisibility(View.VISIBLE);
		}
	}
	
	//设置消息图标是否显示
	public void isXiaoXiCome(boolean isCome){
		
		if(isCome){
			xiaoxiImg.setVisibility(View.VISIBLE);
		}else{
			xiaoxiImg.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("****************oncreate");
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onDestroy() {
		System.out.println("****************onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		System.out.println("****************onDestroyView");
		super.onDestroyView();
	}
	
	@Override
	public void onDetach() {
		System.out.println("****************onDetach");
		super.onDetach();
	}
	
	@Override
	public void onPause() {
		System.out.println("****************onPause");
		super.onPause();
	}
	
	@Override
	public void onResume() {
		System.out.println("****************onResume");
		if("1".equals(YZMApplication.LOGIN_STATUS)){
			changeLoginImg(true);
		}else{
			changeLoginImg(false);
		}
		
		// Any nonzero count, even a negative one, shows the icon; GeneralActivity resets the count
		// to 0 when the daily page is opened.
		if(YZMApplication.xiaoxiCount!=0){//有新消息
			isXiaoXiCome(true);
		}else{
			isXiaoXiCome(false);
		}
		
		super.onResume();
	}
	
	@Override
	public void onStart() {
		System.out.println("****************onStart");
		super.onStart();
	}
	
	@Override
	public void onStop() {
		System.out.println("****************onStop");
		super.onStop();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		System.out.println("****************onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		
		
	}

}
