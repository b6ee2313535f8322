/*
 * Handles taps in the game list: row 0 goes up a directory, a folder row opens that folder, and
 * any other row opens the game.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	final GameListAct activity;

	ItemClickHandler(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		// 第一项是上层目录
		if (position == 0) {
			activity.currentDir = activity.getParentDir();
			activity.rescanGames();
			return;
		}
		// Each games row carries its file path under GamePath.
		String path = (String) activity.games.get(position).get("GamePath");
		if (new File(path).isDirectory()) {
			activity.currentDir = path;
			activity.rescanGames();
		} else {
			// selectedIndex must be set before openSelectedGame.
			activity.selectedIndex = position;
			activity.openSelectedGame();
		}
	}
}
