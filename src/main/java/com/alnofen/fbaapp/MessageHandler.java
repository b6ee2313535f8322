/*
 * Runs on the main looper so that message 0 from a scan thread can touch GameListAct's views: it
 * redraws the list, closes the progress dialog and marks the list loaded. Other message codes are
 * ignored.
 */
package com.alnofen.fbaapp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// 扫描线程的消息在主线程处理
class MessageHandler extends Handler {
	final GameListAct activity;

	MessageHandler(GameListAct gameListAct){
		super(Looper.getMainLooper());
		activity=gameListAct;
	}

	@Override
	public void handleMessage(Message msg) {
		// 0: the list is built
		if (msg.what == 0) {
			activity.refreshList();
			activity.progressDialog.dismiss();
			activity.loaded = true;
		}
	}
}
