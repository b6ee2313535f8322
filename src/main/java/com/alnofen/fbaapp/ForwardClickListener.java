/*
 * Button handler for the help screen; it moves the help web view one page forward in its history.
 */
package com.alnofen.fbaapp;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
	final HelpAct activity;

	ForwardClickListener(HelpAct helpAct) {
		activity = helpAct;
	}

	@Override
	public void onClick(View v) {
		activity.webView.goForward();
	}
}
