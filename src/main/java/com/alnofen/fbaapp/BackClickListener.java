/*
 * Button handler for the help screen; it moves the help web view one page back in its history.
 */
package com.alnofen.fbaapp;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final HelpAct activity;

	BackClickListener(HelpAct helpAct) {
		activity = helpAct;
	}

	@Override
	public void onClick(View v) {
		activity.webView.goBack();
	}
}
