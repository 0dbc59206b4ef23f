/*
 * Covers sharing from the daily survey page and from the two share screens. The page calls Android
 * through its demo JavaScript object with a JSON payload, and the payload's platform field routes
 * it to QQ Zone, Weibo or WeChat. Each test reads the last request back from static fields of
 * those SDK classes. Weibo and WeChat requests are not in place when the call returns, so the test
 * polls or steps the main looper before checking them.
 */
package com.ixsania.yzmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.ixsania.yzmapp.activity.GeneralActivity;
import com.ixsania.yzmapp.activity.HealthTextActivity;
import com.ixsania.yzmapp.model.ShareObject;
import com.ixsania.yzmapp.qqzone.QQZoneActivity;
import com.ixsania.yzmapp.weibo.WBShareActivity;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareTest extends AppTestCase {

	private static final String LIST = "http://www.health-portal.example/survey/healthsurvey/list";

	/**
	 * Payload the page passes to clickOnAndroid: messeage becomes title and text, score becomes
	 * the link, and imgUrl is a path relative to the site.
	 */
	private static String share(String platform) {
		return "{\"platform\":\"" + platform + "\",\"messeage\":\"今日调查\",\"score\":\"http://www.health-portal.example/s/1\",\"imgUrl\":\"/share.png\"}";
	}

	/**
	 * Clears sLastRequest after the checks, so the next call waits for a fresh send rather than
	 * passing on an old one.
	 */
	private static void waitForWeibo() {
		waitFor(() -> WeiboShareSDK.sLastRequest != null);
		WeiboMultiMessage message = ((SendMultiMessageToWeiboRequest) WeiboShareSDK.sLastRequest).multiMessage;
		assertEquals("今日调查", message.textObject.text);
		assertNotNull(message.imageObject.bitmap);
		assertEquals("http://www.health-portal.example/s/1", message.mediaObject.actionUrl);
		assertTrue(message.mediaObject.thumbData.length > 0);
		WeiboShareSDK.sLastRequest = null;
	}

	@Test
	public void dailyWindowSharesAndCloses() throws Exception {
		ActivityController<GeneralActivity> controller = Robolectric.buildActivity(GeneralActivity.class).setup();
		GeneralActivity general = controller.get();
		assertTrue(general.findViewById(R.id.general_xiaoxi).isShown());
		click(general, R.id.general_everyday_text);
		Intent intent = shadowOf(general).getNextStartedActivity();
		assertEquals(HealthTextActivity.class.getName(), intent.getComponent().getClassName());
		// general_xiaoxi is checked only after a pause and resume, the lifecycle the screen goes
		// through on coming back from the daily text.
		controller.pause().resume();
		assertFalse(general.findViewById(R.id.general_xiaoxi).isShown());

		HealthTextActivity health = Robolectric.buildActivity(HealthTextActivity.class, intent).setup().get();
		WebView web = (WebView) health.findViewById(R.id.healthtext_webview);
		assertEquals(LIST, shadowOf(web).getLastLoadedUrl());
		// Calling the registered demo object directly does what the page's JavaScript would do on
		// a share tap.
		HealthTextActivity.WebAskAndroidObject demo = (HealthTextActivity.WebAskAndroidObject) shadowOf(web).getJavascriptInterface("demo");
		demo.clickOnAndroid(share("qq"));
		assertEquals("今日调查", Tencent.sLastShare.getString("title"));
		assertEquals("今日调查", Tencent.sLastShare.getString("summary"));
		assertEquals("http://www.health-portal.example/s/1", Tencent.sLastShare.getString("targetUrl"));
		// From this screen the relative imgUrl reaches QQ prefixed with the site's host.
		assertEquals(Arrays.asList("http://www.health-portal.example/share.png"), Tencent.sLastShare.getStringArrayList("imageUrl"));
		assertEquals("分享完成", ShadowToast.getTextOfLatestToast());
		// Two Weibo shares back to back; the request that arrives last must still carry text,
		// image and webpage.
		demo.clickOnAndroid(share("weibo"));
		demo.clickOnAndroid(share("weibo"));
		waitForWeibo();
		WXAPIFactory.sLastReq = null;
		demo.clickOnAndroid(share("weixin"));
		// A second share while the first one's message waits on the main thread.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// isIdle turns false once the first share has queued its work, so the second share starts
		// while that work is pending.
		while (looper.isIdle()) {
			Thread.sleep(10);
		}
		demo.clickOnAndroid(share("weixin"));
		// One task at a time, so that the first send is seen apart from the second.
		while (WXAPIFactory.sLastReq == null) {
			if (looper.isIdle()) {
				Thread.sleep(10);
			} else {
				looper.runOneTask();
			}
		}
		// The first request is dropped; the next one captured belongs to the second share and is
		// the one checked below.
		WXAPIFactory.sLastReq = null;
		waitFor(() -> WXAPIFactory.sLastReq != null);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sLastReq;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("今日调查", req.message.title);
		assertEquals("今日调查", req.message.description);
		assertEquals("http://www.health-portal.example/s/1", req.message.mediaObject.webpageUrl);
		assertTrue(req.message.thumbData.length > 0);
		// Building the screen again with errcode 0, the WeChat success code, acts as WeChat's
		// reply and must raise the success toast.
		Robolectric.buildActivity(HealthTextActivity.class, new Intent(intent).putExtra(WXAPIFactory.EXTRA_ERRCODE, 0)).setup();
		assertEquals("微信返回信息：分享成功", ShadowToast.getTextOfLatestToast());
		demo.clickOnAndroid("not json");
		assertEquals("接收web参数有误", ShadowToast.getTextOfLatestToast());

		shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.health-portal.example/survey/healthsurvey/7", null);
		assertTrue(health.findViewById(R.id.health_close).isShown());
		click(health, R.id.health_close);
		assertEquals(LIST, shadowOf(web).getLastLoadedUrl());
		assertFalse(health.findViewById(R.id.health_close).isShown());
		// The number of title-bar taps needed to finish is not fixed here, so it taps until
		// isFinishing; if the screen never finishes, the loop never ends.
		while (!health.isFinishing()) {
			click(health, R.id.text_title_layout);
		}
	}

	/**
	 * Share screens get their content as a ShareObject parsed from the payload, under the extra
	 * named data.
	 */
	private static Intent withShare(Class<?> activity, String platform) throws Exception {
		return new Intent().setClassName("com.ixsania.yzmapp", activity.getName())
				.putExtra("data", new ShareObject(new JSONObject(share(platform))));
	}

	@Test
	public void shareScreensSendToQzoneAndWeibo() throws Exception {
		Tencent.sLastShare = null;
		QQZoneActivity qq = Robolectric.buildActivity(QQZoneActivity.class, withShare(QQZoneActivity.class, "qq")).setup().get();
		click(qq, R.id.share_btn);
		Bundle params = Tencent.sLastShare;
		assertEquals("今日调查", params.getString("title"));
		assertEquals("今日调查", params.getString("summary"));
		assertEquals("http://www.health-portal.example/s/1", params.getString("targetUrl"));
		// This screen, unlike the survey page, passes imgUrl on unchanged.
		assertEquals(new ArrayList<String>(Arrays.asList("/share.png")), params.getStringArrayList("imageUrl"));
		assertEquals("onComplete", ShadowToast.getTextOfLatestToast());

		WBShareActivity weibo = Robolectric.buildActivity(WBShareActivity.class, withShare(WBShareActivity.class, "weibo")).setup().get();
		// The image and the webpage arrive in either order; each send carries both.
		for (int i = 0; i < 10; i++) {
			// Even turns tap share_btn and odd ones share_img_btn, five of each, and each send is
			// checked and cleared before the next.
			click(weibo, i % 2 == 0 ? R.id.share_btn : R.id.share_img_btn);
			waitForWeibo();
		}
	}
}
