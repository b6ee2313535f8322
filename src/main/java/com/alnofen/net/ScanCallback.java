package com.alnofen.net;

/**
 * Callbacks of RomScanThread. onScanFinished runs on the scan thread, the others on the main thread.
 */
public interface ScanCallback {
	void onScanCancelled();

	/**
	 * Does the scan work; the answer is handed to onScanResult.
	 */
	boolean onScanFinished();

	void onScanResult(boolean isEmpty);
}
