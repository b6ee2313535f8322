/*
 * Applies a favorites-menu choice to the long-pressed game, then saves the settings and rescans
 * the list.
 */
package com.alnofen.fbaapp;

import android.content.DialogInterface;

import java.io.File;

// 收藏菜单：0 加入收藏，1 取消收藏，2 删除文件
class FavorOptionListener implements DialogInterface.OnClickListener {
	final GameListAct activity;

	FavorOptionListener(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedIndex was set by ItemLongClickHandler before the menu opened.
		String path = (String) activity.games.get(activity.selectedIndex).get("GamePath");
		switch (which) {
		case 0:
			AppConfig.favorites.add(path);
			break;
		case 1:
			AppConfig.favorites.remove(path);
			break;
		case 2:
			new File(path).delete();
			break;
		default:
			break;
		}
		// Saved after every choice, delete included, with the current directory stored as the
		// start directory.
		AppConfig.saveConfig(activity, activity.currentDir);
		activity.rescanGames();
	}
}
