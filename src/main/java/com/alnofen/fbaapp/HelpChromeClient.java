/*
 * Mirrors the help web view's page-load progress, from 0 to 100, in the activity's progress bar.
 */
package com.alnofen.fbaapp;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelpChromeClient extends WebChromeClient {
	final HelpAct activity;

	HelpChromeClient(HelpAct helpAct) {
		activity = helpAct;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
	}
}
