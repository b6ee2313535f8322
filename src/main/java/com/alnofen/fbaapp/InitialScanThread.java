/*
 * Background thread for the first listing of the current directory.
 */
package com.alnofen.fbaapp;

import com.alnofen.net.FileScanner;

import java.io.File;

// 首次扫描：载入改名表，扫描目录，过滤后建列表
class InitialScanThread extends Thread {
	final GameListAct activity;

	InitialScanThread(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public void run() {
		if (AppConfig.titleMode == 1) {
			// Only title mode 1 loads the name table from dataDir.
			activity.loadTitleMap(AppConfig.dataDir + "listcn.txt");
		}
		// fileEntries keeps the unfiltered scan; only the filtered copy goes to the list.
		activity.fileEntries = FileScanner.scan(new File(activity.currentDir), activity.sortReversed);
		activity.populateList(activity.scanHelper.filter(activity.fileEntries));
	}
}
