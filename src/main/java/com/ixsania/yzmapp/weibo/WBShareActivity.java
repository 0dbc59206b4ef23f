/*
 * Shares the ShareObject from the Intent's "data" extra to Weibo through the Weibo SDK. onCreate
 * creates the share API and reads the extra; when the activity is recreated from saved state, it
 * also hands the Intent to the SDK. A button tap checks the environment, registers the app and
 * calls sendMessage, which picks the multi-message or single-message path from the client's
 * supported API level. The image and webpage parts are built on worker threads that download the
 * image, shrink it to an 80x80 JPEG and post the result to mHandler. The handler assembles the
 * message on the main thread and sends it, and Weibo's reply comes back through onNewIntent to
 * onResponse.
 */
package com.ixsania.yzmapp.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;
import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.model.ShareObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WBShareActivity extends Activity implements View.OnClickListener,IWeiboHandler.Response{

	private static final String TAG = "WBShareActivity";
	
	private TextView mSharedBtn;
	private TextView imgSharedBtn;
	
	/**
	 * Set by getData in onCreate; getTextObj, getImageObj and getWebpageObj all read it, the last
	 * two from worker threads.
	 */
	private ShareObject data;
	/** 微博微博分享接口实例 */
	private IWeiboShareAPI  mWeiboShareAPI = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wbshare);
		initViews();
	
		// Created before any click can happen; onClick, onNewIntent, sendMessage and the handler
		// all assume it is set.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// With no client installed, a download listener is registered so that declining the
		// download shows the weibo_cancel_dowload toast.
		if (!mWeiboShareAPI.isWeiboAppInstalled()) 
		{
			mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {
				@Override
				public void onCancel() {
					Toast.makeText(WBShareActivity.this, R.string.weibo_cancel_dowload, Toast.LENGTH_SHORT).show();
				}
			});
		}

		// A non-null saved state means the activity was recreated, so the starting Intent is
		// passed to the SDK with this activity as the onResponse receiver.
		if (savedInstanceState != null) 
		{
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
		
		getData();
	}
	
	private void getData(){
	    data = (ShareObject)this.getIntent().getSerializableExtra("data");
	    //图片、 内容、平台、地址
	    System.out.println(data.getImgUrl()+ data.getMesseage() + data.getPlatform()+ data.getScore());
	}
	
	/**
	 * Weibo comes back to this activity with a new Intent; passing it to the API is what leads to
	 * onResponse.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 在这里处理微博向第三方引用发来的消息
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}
	
	/**
	 * 这里处理微博向第三方应用发来的请求
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Only OK, cancel and fail show a toast; any other code is ignored.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, "ERR_OK", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, "ERR_CANCEL", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this, "Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * Both buttons run identical steps, so each one sends text, image and webpage. A false
	 * checkEnvironment skips the share, and a WeiboShareException it throws is shown as a toast.
	 */
	@Override
	public void onClick(View v) {
		if (R.id.share_btn == v.getId())
		{
			try{
				if(mWeiboShareAPI.checkEnvironment(true)) {
			    System.out.println("*********************share_btn onclick");
			    mWeiboShareAPI.registerApp(); 
			    sendMessage( true, true, true, false, false, false);
			    }
			  }catch(WeiboShareException e){
				e.printStackTrace();
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		if (R.id.share_img_btn == v.getId())
		{
			try{
				if(mWeiboShareAPI.checkEnvironment(true)) {
				System.out.println("*********************share_img_btn onclick");
			    mWeiboShareAPI.registerApp(); 
			    sendMessage( true, true, true, false, false, false);
			    }
			}catch(WeiboShareException e){
				e.printStackTrace();
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	private void initViews(){
		mSharedBtn = (TextView) findViewById(R.id.share_btn);
		mSharedBtn.setOnClickListener(this);
		
		imgSharedBtn = (TextView) findViewById(R.id.share_img_btn);
		imgSharedBtn.setOnClickListener(this);
	}
	
	/**
	 * Built when the activity is constructed, so messages posted by the worker threads are handled
	 * on the main thread, where the toasts and sendRequest run. Message codes: 0 shows the error
	 * toast, 1 is the image, 2 the webpage, 3 the media for a single message, and 4 a
	 * single-message media sent at once.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(WBShareActivity.this, "微博分享异常", Toast.LENGTH_LONG).show();
				break;
			// Sets the media object on weiboMessage and sends it as a single-message request; the
			// transaction id is the current time in milliseconds.
			case 4:
				weiboMessage.mediaObject= (BaseMediaObject)msg.obj;
				/** 创建发送消息至微博的请求*/
				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.message = weiboMessage;
				System.out.println("************************sendSingleMessage in");
				/** 发送请求 */
				mWeiboShareAPI.sendRequest(request);
				System.out.println("************************sendSingleMessage out");
				break;
			case 3://单独发文字
				weiboMessage.mediaObject= (BaseMediaObject)msg.obj;
				break;
			case 1://图片、文字
				// Stores the image. If the webpage came first, it goes on to what 2 with it and is sent.
				weiboMultiMessage.imageObject = (ImageObject)msg.obj;
				if (weiboMultiMessage.mediaObject == null) break;
				// Swapping msg.obj for the stored webpage lets case 2 reassign the same object and
				// find the image already set. For example, if the webpage arrives first and the
				// image second, case 1 stores the image, sees the webpage, falls through and
				// sends.
				msg.obj = weiboMultiMessage.mediaObject;
			case 2://网页
				// Sends once both the image and the webpage are in; the later of the two sends.
				weiboMultiMessage.mediaObject = (BaseMediaObject)msg.obj;
				if (weiboMultiMessage.imageObject == null) break;
				/** 创建多媒体（网页）消息对象*/
				SendMultiMessageToWeiboRequest multirequest = new SendMultiMessageToWeiboRequest();
				multirequest.transaction = String.valueOf(System.currentTimeMillis());
				multirequest.multiMessage = weiboMultiMessage;
				System.out.println("************************sendMultiMessage in");
				/** 发送请求 */
				mWeiboShareAPI.sendRequest(multirequest);
				System.out.println("************************sendMultiMessage out");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * @param hasText    分享的内容是否有文本
	 * @param hasImage   分享的内容是否有图片
	 * @param hasWebpage 分享的内容是否有网页
	 * @param hasMusic   分享的内容是否有音乐
	 * @param hasVideo   分享的内容是否有视频
	 * @param hasVoice   分享的内容是否有声音
	 */
	private WeiboMultiMessage weiboMultiMessage;
	/**
	 * Read by handler cases 3 and 4, which set its media object; case 4 also sends it.
	 */
	private WeiboMessage weiboMessage ;
	
	/**
	 * Shows a toast when the client cannot take SDK shares; otherwise the supported API level
	 * picks the path, so 10351 or higher goes multi-message and 10350 goes single-message.
	 */
	private void sendMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {
		if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
			int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
			if (supportApi >= 10351 ) {// 10351 及以上支持微博多消息
				System.out.println("************************supportApi");
				sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo, hasVoice);			
			} else {
				System.out.println("************************supportApi 《=");
				sendSingleMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo);
			}
		} else {
			Toast.makeText(this, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", Toast.LENGTH_SHORT).show();
		}
	}
    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {
    	// A fresh object on each tap drops any image or webpage left from an earlier tap, so the
    	// handler sends only after both parts of this tap arrive. The text is set here at once
    	// because getTextObj needs no network.
    	weiboMultiMessage = new WeiboMultiMessage();
		if (hasText) {
			System.out.println("text");
			weiboMultiMessage.textObject = getTextObj();
		}
		if (hasImage) {
			System.out.println("hasImage");
			getImageObj();
		}
		if (hasWebpage) {
			System.out.println("hasWebpage");
			getWebpageObj();
		}
    }
    
    /**
     * 单独发送图片、文字、网页
     */
	private void sendSingleMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo) {
		
		WeiboMessage weiboMessage = new WeiboMessage();
		if (hasText) {
			weiboMessage.mediaObject = getTextObj();
		}
		if (hasImage) {
		    getImageObj();
		}
		if (hasWebpage) {
			getWebpageObj();
		}
	}
	
	/**
	 * 获取微博需要分享的文字
	 */
	private TextObject getTextObj() {
		System.out.println("getTextObj in ");
		TextObject textObject = new TextObject();
		// The same message text also becomes the webpage title in getWebpageObj.
		textObject.text = data.getMesseage();
		System.out.println("getTextObj out");
		return textObject;
	}
	
	/**
	 * 获取微博需要分享的图片
	 */
	private void getImageObj() {
		System.out.println("getImageObj in");
		final ImageObject imageObject = new ImageObject();
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try
				{
					System.out.println("getImageObj in");
					// The bytes are the 80x80 JPEG thumbnail made by getImageData, not the full
					// image. Any exception, including a failed download or decode, posts code 0
					// instead of 1, so the handler shows the error toast.
					byte[] dataimg = getImageData(data.getImgUrl());
					imageObject.setImageObject(BitmapFactory.decodeByteArray(dataimg, 0, dataimg.length));
					System.out.println("getImageObj out");
					msg.what = 1;
					msg.obj = imageObject;
					mHandler.sendMessage(msg);
				} catch (Exception e)
				{ 
					e.printStackTrace();
					msg.what = 0;
					mHandler.sendMessage(msg);
				}
			}
		}.start();
	}
	
	/**
	 * 获取分享的网页
	 */
	private void getWebpageObj() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				WebpageObject mediaObject = new WebpageObject();
				// Each webpage gets a fresh GUID as identify, and getScore() is its action URL.
				mediaObject.identify = Utility.generateGUID();
				mediaObject.title = data.getMesseage();
				mediaObject.actionUrl = data.getScore();
				System.out.println("**********in");
				try {
					System.out.println("**********inin");
					byte[] datas = getImageData(data.getImgUrl());
					
					// The thumbnail is the same 80x80 JPEG that getImageData returns.
					mediaObject.thumbData = datas;
					msg.what = 2;
					msg.obj = mediaObject;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					System.out.println("**********exception:" + e.toString());
					e.printStackTrace();
					// On failure the webpage still rides along as msg.obj, but code 0 only shows
					// the toast. weiboMultiMessage.mediaObject is therefore never set, and this
					// tap's multi-message is not sent.
					msg.what = 0;
					msg.obj = mediaObject;
					mHandler.sendMessage(msg);
				}
				System.out.println("**********out");

			}
		}.start();
	}
	
	/**
	 * @Description: 根据图片地址获取二进制数据
	 * @param path
	 * @return 缩放为 80x80 的 JPEG 数据
	 */
	private byte[] getImageData(final String path) throws Exception {
		System.out.println("wbgetImageData*****************1");

		String imgurl = "http://www.shop.example"+path;
		URL url = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream stream = null;
		try
		{
			System.out.println("wbgetImageData*****************2");
			url = new URL(imgurl);
			System.out.println("wbgetImageData*****************3");
			stream = new ByteArrayOutputStream();
			conn = (HttpURLConnection)url.openConnection();
			System.out.println("wbgetImageData*****************4");
			in = conn.getInputStream();
			System.out.println("wbgetImageData*****************5");
			// Reads in 1024-byte chunks until read returns -1, so the whole body is in memory
			// before decoding.
			while ((len = in.read(buffer)) != -1)
			{
				stream.write(buffer, 0, len);
			}
			System.out.println("*************count: " + stream.toByteArray().length);
			// decodeByteArray returns null for bytes that are not an image. getBitmapBytes then
			// throws on getHeight, and the catch below rethrows that like any other exception, so
			// the caller posts code 0.
			Bitmap bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
			return getBitmapBytes(bitmap, true);
		} catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		} finally
		{
			// Runs on success and on failure alike; on success the returned bytes are already
			// built before these closes happen.
			if (stream != null)
			{
				stream.close();
			}
			if (in != null)
			{
				in.close();
			}
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}
	/**
	 * Draws the top-left square of the source, with a side equal to its shorter edge, into an
	 * 80x80 RGB_565 bitmap and returns it as JPEG at quality 100. When needRecycle is true the
	 * source is recycled, so the caller must not use it afterwards.
	 */
	private byte[] getBitmapBytes(final Bitmap bitmap, final boolean needRecycle) {

		Bitmap thumbBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(thumbBitmap);
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		// 取左上角的正方形区域缩放到 80x80
		if (bitmap.getHeight() > bitmap.getWidth())
		{
			left = 0;
			top = 0;
			right = bitmap.getWidth();
			bottom = bitmap.getWidth();
		} else
		{
			left = 0;
			top = 0;
			right = bitmap.getHeight();
			bottom = bitmap.getHeight();
		}

		// Example: a 300x200 source gives srcRect (0,0,200,200), the left 200x200 square scaled
		// down by 2.5; a 200x300 source gives the top 200x200 square.
		Rect srcRect = new Rect(left, top, right, bottom);
		Rect dstRect = new Rect(0, 0, 80, 80);
		canvas.drawBitmap(bitmap, srcRect, dstRect, null);
		// Recycling comes only after drawBitmap, because the canvas reads the source pixels while
		// drawing.
		if (needRecycle)
		{
			bitmap.recycle();
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		// Only the compressed bytes leave this method, so the thumbnail can be recycled right
		// after compress.
		thumbBitmap.recycle();
		byte[] result = output.toByteArray();
		try
		{
			output.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println("****************length " + result.length);
		return result;
	}
	
}
