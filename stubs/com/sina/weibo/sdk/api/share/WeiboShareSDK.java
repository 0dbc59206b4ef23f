package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Plain stand-in for the Weibo SDK's WeiboShareSDK (the Weibo client is not rebuilt): the client
 * counts as installed and supporting API 10351; a sent request is kept in sLastRequest, a multi
 * message as it was when sent; an intent with the extra EXTRA_ERRCODE is a Weibo reply.
 */
public class WeiboShareSDK {

	public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
	public static BaseRequest sLastRequest;

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				return true;
			}

			@Override
			public boolean isWeiboAppSupportAPI() {
				return true;
			}

			@Override
			public int getWeiboAppSupportAPI() {
				return 10351;
			}

			@Override
			public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
			}

			@Override
			public boolean checkEnvironment(boolean showDownloadDialog) {
				return true;
			}

			@Override
			public boolean sendRequest(BaseRequest request) {
				if (request instanceof SendMultiMessageToWeiboRequest) {
					// The client takes the message as it stands when it is sent.
					SendMultiMessageToWeiboRequest multi = (SendMultiMessageToWeiboRequest) request;
					WeiboMultiMessage sent = new WeiboMultiMessage();
					sent.textObject = multi.multiMessage.textObject;
					sent.imageObject = multi.multiMessage.imageObject;
					sent.mediaObject = multi.multiMessage.mediaObject;
					multi.multiMessage = sent;
				}
				// Nothing is launched here; the Weibo SDK hands the request to the Weibo client.
				sLastRequest = request;
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
					return false;
				}
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
				response.onResponse(resp);
				return true;
			}
		};
	}
}
