/*
 * Side menu placed in the left frame by GeneralActivity. It inflates the menu layout and forwards
 * clicks on its four entries by view id to the host's update callback. accountText is public
 * because the host writes the user name or account into it on every resume.
 */
package com.ixsania.yzmapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.model.SlidMenuCallbackListener;

/**
 * 侧边栏
 *
 */
public class GeneralLeftFragment extends Fragment implements View.OnClickListener{
	
	private RelativeLayout returnToGeneralLayout;       // 返回总界面
	/**
	 * Set in onCreateView and read by the host in onResume, so it stays null until the view
	 * exists.
	 */
	public TextView accountText;                                 // 用户名/注册手机号
	private RelativeLayout personalLayout;                                  // 个人信息
	private RelativeLayout caseLayout;                                     // 全部病历     
	private RelativeLayout cancelLayout;                                    // 注销
	private SlidMenuCallbackListener listener;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		// Casting here makes a host without SlidMenuCallbackListener fail on attach rather than on
		// the first click.
		listener = (SlidMenuCallbackListener) activity; 
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化控件
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.general_left, null);
		accountText = (TextView) view.findViewById(R.id.loginset_name_text);        
		personalLayout = (RelativeLayout) view.findViewById(R.id.loginset_personal_layout);
		caseLayout = (RelativeLayout) view.findViewById(R.id.loginset_case_layout);
		cancelLayout = (RelativeLayout) view.findViewById(R.id.loginset_cancel_layout);
		returnToGeneralLayout = (RelativeLayout) view.findViewById(R.id.loginset_bottom_layout);
		// 设置监听器
		personalLayout.setOnClickListener(this);
		caseLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		returnToGeneralLayout.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// The host's update decides what each entry does: switch the center frame, open the
		// profile or restart dialog, or load the history.
		listener.update(v.getId());
	}

}
