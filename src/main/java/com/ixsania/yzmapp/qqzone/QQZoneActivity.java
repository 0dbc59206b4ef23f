/*
 * Shares the ShareObject passed in the starting Intent's "data" extra to Qzone through the Tencent
 * SDK. onCreate creates the Tencent instance, wires both buttons and reads the extra. Tapping
 * share_btn builds an image-text share Bundle from that object and passes it to shareToQzone, with
 * the activity itself as listener. Each outcome callback only shows a toast, and onActivityResult
 * forwards results so the SDK can reach that listener.
 */
package com.ixsania.yzmapp.qqzone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.model.ShareObject;

import java.util.ArrayList;

public class QQZoneActivity  extends Activity implements IUiListener, View.OnClickListener{

	private TextView mSharedBtn;
	private TextView imgSharedBtn;
	
	private ShareObject data;
	private final String APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Put under SHARE_TO_QZONE_KEY_TYPE in each share Bundle; nothing here reassigns it, so every
	 * share is image-text.
	 */
	private int shareType = QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT;
	private Tencent mTencent;
	private QzoneShare mQzoneShare; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wbshare);
		
		System.out.println("******************in");
		// Must run before any click or activity result, since onClick and onActivityResult both
		// use mTencent.
		mTencent = Tencent.createInstance(APP_ID, this.getApplicationContext());
		System.out.println("******************inccc");
		initViews();
		System.out.println("******************indfdsafsd");
		getData();
	}
	
	/**
	 * onClick reads data on each tap, so the "data" extra has to be present before a button is
	 * pressed.
	 */
	private void getData(){
	    data = (ShareObject)this.getIntent().getSerializableExtra("data");
	    //图片、 内容、平台、地址
	    System.out.println(data.getImgUrl()+ data.getMesseage() + data.getPlatform()+ data.getScore());
	}
	
	public void initViews(){
		mSharedBtn = (TextView) findViewById(R.id.share_btn);
		mSharedBtn.setOnClickListener(this);
		
		imgSharedBtn = (TextView) findViewById(R.id.share_img_btn);
		imgSharedBtn.setOnClickListener(this);
	}

	
	
	@Override
	public void onCancel() {
		Toast.makeText(this, "onCancel", Toast.LENGTH_LONG).show();

	}

	@Override
	public void onComplete(Object arg0) {
		Toast.makeText(this, "onComplete", Toast.LENGTH_LONG).show();

	}

	@Override
	public void onError(UiError arg0) {
		Toast.makeText(this, "onError", Toast.LENGTH_LONG).show();

	}

	/**
	 * Only share_btn shares; share_img_btn reaches the default branch and does nothing. The
	 * message is both title and summary, getScore() supplies the target URL, and the one image URL
	 * goes in a single-element list.
	 */
	@Override
	public void onClick(View v) {
		  int id = v.getId();
			switch (id) {
		         case R.id.share_btn: {
		    			Bundle params = new Bundle();
		    			params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, shareType);
		    			params.putString(QzoneShare.SHARE_TO_QQ_TITLE, data.getMesseage());
		    			params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, data.getMesseage());
		    			params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, data.getScore());
		    			
		    			String imageUrl = data.getImgUrl();
		    			ArrayList<String> imgUrlList = new ArrayList<String>();
		        		imgUrlList.add(imageUrl);
		    			
		    			
		    			params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgUrlList);
		    			mTencent.shareToQzone(this, params, this);
		    			
		       }
		      default: break;
			}

	}
	
	private void doShareToQzone(final Bundle params) {
		final Activity activity = this;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				mQzoneShare.shareToQzone(activity, params, new IUiListener() {
					
					@Override
					public void onCancel() {
						Toast.makeText(QQZoneActivity.this, "onCancel", Toast.LENGTH_LONG).show();
					}
					
					@Override
					public void onError(UiError e) {
						Toast.makeText(QQZoneActivity.this, "onError", Toast.LENGTH_LONG).show();
					}
					
					@Override
					public void onComplete(Object response) {
						Toast.makeText(QQZoneActivity.this, "onComplete", Toast.LENGTH_LONG).show();
					}
				});
			}
		}).start();
	}
	
	/**
	 * The null check skips forwarding when no Tencent instance exists.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}
}
