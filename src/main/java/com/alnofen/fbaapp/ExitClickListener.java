/*
 * Exit button of the help screen; it finishes the help activity.
 */
package com.alnofen.fbaapp;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final HelpAct activity;

	ExitClickListener(HelpAct helpAct) {
		activity = helpAct;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
