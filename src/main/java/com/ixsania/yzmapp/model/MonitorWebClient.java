/*
 * Routes every link into the given web view, and as each page starts loading tells the
 * HealthTextActivity whether to show its close control.
 */
package com.ixsania.yzmapp.model;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsania.yzmapp.activity.HealthTextActivity;

/**
 * Keeps the pages inside the web view, and shows the activity's close control while the page is
 * not the survey list.
 */
public class MonitorWebClient extends WebViewClient {

	private final WebView mWebView;
	private final HealthTextActivity mActivity;

	public MonitorWebClient(WebView webView, HealthTextActivity activity) {
		mWebView = webView;
		mActivity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		mWebView.loadUrl(url);
		// Returning true keeps the system from handling the link itself, since it is already
		// loading in mWebView.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The test is a suffix match: a URL ending in "/survey/healthsurvey/list" hides close,
		// while the same path followed by a query string shows it.
		mActivity.changeClose(!url.endsWith("/survey/healthsurvey/list"));
	}
}
