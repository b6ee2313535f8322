/*
 * Links a ROM scan to MainActivity. onScanFinished reloads games, hands it to gameAdapter and
 * reports whether the list is empty. onScanResult refreshes the grid, shows emptyText only for an
 * empty result, and shakes the icon.
 */
package com.alnofen.activity;

import android.view.View;

import com.alnofen.net.ScanCallback;

class RomScanListener implements ScanCallback {
	final MainActivity activity;
	
	RomScanListener(MainActivity mainActivity){
		activity=mainActivity;
	}
	
	@Override
	public void onScanCancelled() {
	}

	@Override
	public boolean onScanFinished() {
		activity.reloadRomList();//读取游戏列表和小图标
		activity.gameAdapter.setItems(activity.games);//更新列表
		return activity.gameAdapter.isEmpty();
	}

	@Override
	public void onScanResult(boolean isEmpty) {
		activity.gameAdapter.notifyDataSetChanged();//加入项目
		
		if (isEmpty) {
			activity.emptyText.setVisibility(View.VISIBLE);
		} else {
			activity.emptyText.setVisibility(View.GONE);
		}
		activity.shakeIcon();
	}
}
