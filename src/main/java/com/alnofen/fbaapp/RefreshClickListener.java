/*
 * Reloads the help activity's WebView when the view this listener is set on is clicked.
 */
package com.alnofen.fbaapp;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final HelpAct activity;

	RefreshClickListener(HelpAct helpAct) {
		activity = helpAct;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
