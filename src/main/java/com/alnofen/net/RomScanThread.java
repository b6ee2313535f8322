package com.alnofen.net;

import android.os.Handler;
import android.os.Looper;

public class RomScanThread extends Thread {
	final ScanCallback callback;

	public RomScanThread(ScanCallback scanCallback) {
		callback = scanCallback;
	}

	/**
	 * The scan runs here; its result (or the cancel, when interrupted) is posted to the main looper.
	 */
	@Override
	public void run() {
		final boolean result = callback.onScanFinished();
		Handler handler = new Handler(Looper.getMainLooper());
		if (isInterrupted()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onScanCancelled();
				}
			});
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onScanResult(result);
			}
		});
	}
}
