package com.alnofen.fbaapp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

// message 0: a page starts loading, show the progress bar
class HelpHandler extends Handler {
	final HelpAct activity;

	HelpHandler(HelpAct helpAct) {
		super(Looper.getMainLooper());
		activity = helpAct;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			activity.progressBar.setVisibility(View.VISIBLE);
	}
}
