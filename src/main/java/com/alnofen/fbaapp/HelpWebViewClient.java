/*
 * Keeps help links inside the activity by routing them through HelpAct.navigateTo, and hides the
 * progress bar when a page finishes.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
	final HelpAct activity;

	HelpWebViewClient(HelpAct helpAct) {
		activity = helpAct;
	}

	// links open in this web view
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.navigateTo(view, url);
		// Returning true stops the web view from loading the URL itself.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.INVISIBLE);
	}
}
