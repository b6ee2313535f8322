/*
 * Off the main thread, filters GameListAct's already scanned fileEntries through its scanHelper
 * and hands the result to populateList.
 */
package com.alnofen.fbaapp;

// 过滤已扫描的 fileEntries 并重建列表
class RescanThread extends Thread {
	final GameListAct activity;

	RescanThread(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public void run() {
		activity.populateList(activity.scanHelper.filter(activity.fileEntries));
	}
}
