/*
 * Handles taps in the detail grid, which shows either the save-state adapter or the patch adapter.
 * A state cell starts the emulator from that state; a patch cell toggles its selection.
 */
package com.alnofen.fbaapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnofen.fba.FbaActivity;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final GameDetail activity;

	GridItemClickListener(GameDetail gameDetail){
		activity=gameDetail;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		// The grid's current adapter tells which list is shown.
		if(adapterView.getAdapter() == activity.stateAdapter){
			// 读取即时存档并启动游戏
			Intent intent = new Intent();
			intent.setClass(activity, FbaActivity.class);
			intent.putExtra("romPath", activity.romPath);
			intent.putExtra("startMode", 1);// 1: 从即时存档启动
			intent.putExtra("statePath", activity.stateFiles.get(position));
			// Started for a result, with request code 0.
			activity.startActivityForResult(intent, 0);
		}else{
			// 切换补丁的选中状态
			GameDetail.patchSelected[position] = !GameDetail.patchSelected[position];
			// The box is null when its cell is not bound; the flag in patchSelected is changed
			// either way.
			if(activity.checkBoxes[position] != null){
				activity.checkBoxes[position].setChecked(GameDetail.patchSelected[position]);
			}
		}
	}
}
