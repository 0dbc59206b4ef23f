/*
 * Hosts a web health survey in a WebView and lets the page start a share to QQ Zone, Weibo or
 * WeChat Moments through a JavaScript bridge. Page script calls clickOnAndroid with a JSON string,
 * and its platform field picks the branch. The QQ share goes out at once with an image URL. Weibo
 * and WeChat need thumbnail bytes, so worker threads download and shrink the image, then post the
 * result to mHandler, which sends the share request on the main thread. Each SDK reports back
 * through the listener methods, onActivityResult or onNewIntent, and the outcome is shown as a
 * toast.
 */
package com.ixsania.yzmapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xbcx.core.BaseActivity;
import com.ixsania.yzmapp.R;
import com.ixsania.yzmapp.model.MonitorWebClient;
import com.ixsania.yzmapp.model.ShareObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the three SDK listener interfaces so that this activity receives the QQ, Weibo and
 * WeChat share results itself.
 */
public class HealthTextActivity extends YZMBaseActivity implements
		IUiListener, IWeiboHandler.Response, IWXAPIEventHandler {
	private WebView askWebView;
	private RelativeLayout closeLayout;
	private RelativeLayout backLayout;
	private Tencent mTencent;
	/**
	 * Used as the Qzone share type for every QQ share and never reassigned.
	 */
	private int mShareType = QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT;
	/**
	 * Weibo message for the current tap: clickOnAndroid creates it with text, ASK_IMG and ASK_PAGE
	 * fill in the rest, and it is set to null once it has been sent.
	 */
	private WeiboMultiMessage weiboMultiMessage;
	private static final String WXAPP_ID = "YOUR_WX_APP_ID";
	private IWeiboShareAPI mWeiboShareAPI = null;
	/**
	 * Created by regToWx during onCreate, and used by the ASK_WXPAGE branch to send the request.
	 */
	private IWXAPI api;
	private void regToWx(){
		//通过WXAPIFactory工厂，获得IWXAPI的示例
		api = WXAPIFactory.createWXAPI(this,WXAPP_ID,true);
		//将应用的appid注册到微信
		api.registerApp(WXAPP_ID);
	}
	/**
	 * Message codes that the download threads post to mHandler.
	 */
	private static final int ASK_ERROR = 0;
	private static final int ASK_IMG = 1;
	private static final int ASK_PAGE = 2;
	private static final int ASK_WXPAGE = 3;
	private WXMediaMessage mediamsg;
	/**
	 * Created with the no-argument constructor while the activity is built, so it is bound to the
	 * main looper. handleMessage therefore runs on the main thread, and the two Weibo results are
	 * handled one after the other, never at the same time.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ASK_ERROR:
				mToastManager.show("请求分享图片失败");
				break;
			case ASK_IMG:
				// A result of an earlier tap whose share was already sent.
				if (weiboMultiMessage == null) break;
				// The image and the webpage arrive from separate threads in either order, and only
				// the second one sends. For example, if the image thread finishes first, the image
				// is stored and nothing is sent; ASK_PAGE then sees imageObject is set and sends.
				weiboMultiMessage.imageObject = (ImageObject) msg.obj;
				synchronized (weiboMultiMessage) {

					if (weiboMultiMessage.mediaObject != null) {
						// 初始化从第三方到微博的消息请求
						SendMultiMessageToWeiboRequest multirequest = new SendMultiMessageToWeiboRequest();

						// 用transaction唯一标识一个请求
						multirequest.transaction = String.valueOf(System
								.currentTimeMillis());
						multirequest.multiMessage = weiboMultiMessage;

						// 发送请求消息到微博，唤起微博分享界面
						mWeiboShareAPI.sendRequest(multirequest);
						// Clearing the message keeps the mirror branch from sending it again and
						// makes later results for this tap stop at the null check.
						weiboMultiMessage = null;
					}
				}
				break;
			case ASK_PAGE:
				if (weiboMultiMessage == null) break;
				// Mirror of ASK_IMG: store the webpage, and send only if the image is already
				// present.
				weiboMultiMessage.mediaObject = (WebpageObject) msg.obj;
				synchronized (weiboMultiMessage) {

					if (weiboMultiMessage.imageObject != null) {
						// 初始化从第三方到微博的消息请求
						SendMultiMessageToWeiboRequest multirequest = new SendMultiMessageToWeiboRequest();

						// 用transaction唯一标识一个请求
						multirequest.transaction = String.valueOf(System
								.currentTimeMillis());
						multirequest.multiMessage = weiboMultiMessage;

						// 发送请求消息到微博，唤起微博分享界面
						mWeiboShareAPI.sendRequest(multirequest);
						weiboMultiMessage = null;
					}
				}
				break;
			case ASK_WXPAGE:
				// WeChat needs only one downloaded piece, so the request is sent as soon as it
				// arrives.
				mediamsg = (WXMediaMessage) msg.obj;
				synchronized (mediamsg) {

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = mediamsg;
					// Posts to the timeline scene rather than to a chat.
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
					api.sendReq(req);
					mediamsg = null;
					}
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onInitAttribute(BaseActivity.BaseAttribute ba) {
		super.onInitAttribute(ba);
		// Hides the base title bar, because the layout has its own back and close areas.
		ba.mHasTitle = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first: it looks up the views and registers the JS bridge before the page loads,
		// and the later steps rely on the views existing.
		initWebView();
		initQQShare();
		// A saved state means the activity was recreated, so the Weibo response carried by the
		// launching intent is handled here.
		initWBShare(savedInstanceState);
		initWXShare();
		askWebView.loadUrl("http://www.health-portal.example/survey/healthsurvey/list");
	}

	private void initQQShare() {
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
	}
	
	private void initWBShare(Bundle savedInstanceState){
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,
				"YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
	}
	private void initWXShare(){
		regToWx();
		// Lets WeChat deliver onReq or onResp when WeChat itself started this activity with an
		// intent.
		api.handleIntent(getIntent(), this);

	}

	public void initWebView() {
		closeLayout = (RelativeLayout) findViewById(R.id.health_close);
		closeLayout.setOnClickListener(this);
		backLayout = (RelativeLayout) super
				.findViewById(R.id.text_title_layout);
		backLayout.setOnClickListener(this);
		askWebView = (WebView) findViewById(R.id.healthtext_webview);
		askWebView.getSettings().setJavaScriptEnabled(true);
		askWebView.setWebViewClient(new MonitorWebClient(askWebView, this));
		// The bridge is visible to page script as "demo"; only methods marked @JavascriptInterface
		// can be called from it.
		askWebView.addJavascriptInterface(new WebAskAndroidObject(), "demo");
	}

	/**
	 * Shows the close area when b is true and removes it from the layout when b is false.
	 */
	public void changeClose(boolean b) {
		if (b) {
			closeLayout.setVisibility(View.VISIBLE);
		} else {
			closeLayout.setVisibility(View.GONE);
		}
	}


	@Override
	public void onCancel() {
		mToastManager.show("分享取消");
	}

	@Override
	public void onComplete(Object arg0) {
		mToastManager.show("分享完成");

	}

	@Override
	public void onError(UiError arg0) {
		mToastManager.show("分享出错");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passing the result to Tencent is what makes onComplete, onCancel or onError fire after a
		// QQ share.
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Any error code other than these three is ignored without a toast.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:			
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(
					this,
					"分享失败: " + baseResp.errMsg,
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	private TextObject getTextObj(ShareObject object) {
		TextObject textObject = new TextObject();
		textObject.text = object.getMesseage();
		return textObject;
	}

	/**
	 * The download blocks, so it runs on a new thread. The shrunken JPEG is decoded back into a
	 * Bitmap because ImageObject takes a Bitmap. An IOException is turned into ASK_ERROR, which
	 * shows a failure toast.
	 */
	private void getImageObject(final ShareObject object) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				ImageObject imageObject = new ImageObject();
				try {
					byte[] data = getImageData(object);
					Bitmap map = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					imageObject.setImageObject(map);
					msg.what = ASK_IMG;
					msg.obj = imageObject;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					msg.what = ASK_ERROR;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	private void getWebpageObj(final ShareObject object) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				WebpageObject mediaObject = new WebpageObject();
				try {
					byte[] data = getImageData(object);
					mediaObject.thumbData = data;
					// The link target comes from getScore, the same value used for the QQ target
					// URL and the WeChat webpageUrl.
					mediaObject.actionUrl = object.getScore();
					mediaObject.title = object.getMesseage();
					mediaObject.description = object.getMesseage();
					// Each webpage object gets a new random identifier.
					mediaObject.identify = Utility.generateGUID();
					msg.what = ASK_PAGE;
					msg.obj = mediaObject;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					msg.what = ASK_ERROR;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	@Override
	public void onReq(BaseReq req) {		
		// Only the two commands that start in WeChat produce a toast; any other type is ignored.
		switch (req.getType()) {
			case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
				mToastManager.show("正在请求微信服务...");				
				break;
			case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
				mToastManager.show("微信返回信息...");
				
				break;
			default:
				break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {	
		// Builds one toast text; any code not listed gets the DEFAULT suffix.
		String result = "微信返回信息：";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result += "分享成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result += "分享取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result += "分享权限不足";
			break;
		default:
			result += "DEFAULT";
			break;
		}
		mToastManager.show(result);
	}

	private void getWXWebpage(final ShareObject object) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				WXWebpageObject wxWebpage = new WXWebpageObject();
				// These fields are set before the try because they cannot throw. Only the
				// thumbnail download can fail.
				wxWebpage.webpageUrl = object.getScore();
				WXMediaMessage mediamsg = new WXMediaMessage(wxWebpage);
				mediamsg.title = object.getMesseage();
				mediamsg.description = object.getMesseage();
				try {
					byte[] data = getImageData(object);
					mediamsg.thumbData = data;
					msg.what = ASK_WXPAGE;
					msg.obj = mediamsg;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					msg.what = ASK_ERROR;
					mHandler.sendMessage(msg);
				}
			};
		}.start();

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.text_title_layout:
			// The back area steps through the WebView history first and leaves the activity only
			// when there is no history.
			if (askWebView.canGoBack()) {
				askWebView.goBack();
			} else {
				onBackPressed();
			}
			break;
		case R.id.health_close:
			// Close reloads the survey list start page and hides the close area again.
			askWebView.loadUrl("http://www.health-portal.example/survey/healthsurvey/list");
			closeLayout.setVisibility(View.GONE);
		default:
			break;
		}
	}

	/**
	 * Bridge object that page script calls. WebView runs its methods on a background thread, not
	 * on the main thread.
	 */
	public class WebAskAndroidObject {

		@JavascriptInterface
		public void clickOnAndroid(String result) {
			System.out.println("*****************JS Result: " + result);
			try {
				// The result must be a JSON object, or a JSONException leads to the error toast.
				// The platform checks are separate ifs, so an unknown platform does nothing.
				JSONObject jo = new JSONObject(result);
				ShareObject shareObject = new ShareObject(jo);
				if ("qq".equals(shareObject.getPlatform())) {
					Bundle params = new Bundle();
					params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, mShareType);
					params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareObject.getMesseage()); // 标题
					params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, shareObject.getMesseage()); // 摘要
					params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareObject.getScore()); // 内容地址
					// getImgUrl is a path added to the site root, the same way getImageData builds
					// its URL.
					String url = "http://www.health-portal.example" + shareObject.getImgUrl();
					ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.add(url);
					params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
					mTencent.shareToQzone(HealthTextActivity.this, params, HealthTextActivity.this);
				}
				if("weibo".equals(shareObject.getPlatform())){
					if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
						int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
						// If the installed Weibo client reports a lower value, a toast says
						// multimedia sharing is not supported.
						if (supportApi >= 10351 /*
												 * ApiUtils.
												 * BUILD_INT_VER_2_2
												 */) {	
							// A new message replaces any pending one. Then the image and the
							// webpage thumbnail are downloaded at the same time.
							weiboMultiMessage = new WeiboMultiMessage();
							weiboMultiMessage.textObject = getTextObj(shareObject);
							getImageObject(shareObject);
							getWebpageObj(shareObject);							
						} else {
							mToastManager.show("您的sdk版本过低，不支持分享多媒体信息。");
						}
					} else {
						mToastManager.show("微博客户端不支持 SDK分享或微博客户端未安装或微博客户端是非官方版本。");
					}
				}
				if ("weixin".equals(shareObject.getPlatform())) {					
						getWXWebpage(shareObject);						
				}
			} catch (JSONException e) {
				mToastManager.show("接收web参数有误");
				e.printStackTrace();
			}
		}
	}



	/**
	 * Reads the whole response into memory in 1 KB chunks, and closes the stream and disconnects
	 * even if a read fails. It then checks that the bytes decode as an image and returns a 170x170
	 * JPEG thumbnail.
	 */
	private byte[] getImageData(ShareObject object) throws IOException {
		String url = "http://www.health-portal.example" + object.getImgUrl();
		byte[] buffer = new byte[1024];
		// 统计数据len
		int len = 0;
		URL imageUrl = new URL(url);
		// 定义数据缓冲处
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// 连接链接
		HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
		// 从服务器获取数据流保存到对象中
		InputStream inputStream = conn.getInputStream();
		try {
			// 读取到缓冲处
			while ((len = inputStream.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
		} finally {
			inputStream.close();
			conn.disconnect();
		}
		// 转换为字节数组
		byte[] dataByte = bos.toByteArray();
		// 读取图像数据构建图像
		Bitmap bitmap = BitmapFactory.decodeByteArray(dataByte, 0,
				dataByte.length);
		// A body that does not decode as an image becomes an IOException, so callers post
		// ASK_ERROR.
		if (bitmap == null) {
			throw new IOException("not an image: " + url);
		}
		// The decoded bitmap is not used after this call, so it is recycled.
		return getBitmapBytes(bitmap,true);
	}

	// 将图片缩放为170x170的JPEG缩略图
	private byte[] getBitmapBytes(Bitmap bitmap, boolean needRecycle) {
		// Stretches the whole source onto a 170x170 RGB_565 canvas without keeping the aspect
		// ratio. For example, a 340x510 source is scaled 0.5 horizontally and 1/3 vertically. The
		// result is compressed as a JPEG at quality 100.
		Bitmap thumbBitmap = Bitmap.createBitmap(170, 170,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(thumbBitmap);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		while (true) {
			canvas.drawBitmap(bitmap, new Rect(0, 0, width, height),
					new Rect(0, 0, 170, 170), null);
			if (needRecycle)
				bitmap.recycle();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					output);
			thumbBitmap.recycle();
			byte[] result = output.toByteArray();
			try {
				output.close();
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				width = bitmap.getHeight();
				height = bitmap.getHeight();
			}
		}
	}

}
