/*
 * Filters scanned files by the category in AppConfig.categoryType, asking FbaEmu for supported,
 * board and type information about each file name.
 */
package com.alnofen.fbaapp;

import com.alnofen.fba.FbaEmu;
import com.alnofen.net.GameFile;

import java.util.ArrayList;

// 按分类过滤扫描结果
class GameListHelper {
	final GameListAct activity;

	GameListHelper(GameListAct gameListAct){
		activity=gameListAct;
	}

	/**
	 * Folders always stay; files stay when they belong to AppConfig.categoryType. Null stays null.
	 */
	GameFile[] filter(GameFile[] files) {
		if (files == null) {
			return null;
		}
		ArrayList<GameFile> kept = new ArrayList<GameFile>();
		for (GameFile m : files) {
			if (m.file.isDirectory() || inCategory(m.file.getPath())) {
				kept.add(m);
			}
		}
		return kept.toArray(new GameFile[kept.size()]);
	}

	boolean inCategory(String path) {
		// Lookups use the lower-case base name, e.g. "/roms/SF2.zip" becomes "sf2".
		String name = AppConfig.getBaseName(path).toLowerCase();
		switch (AppConfig.categoryType) {
		// 支持的游戏
		case 1:
			// A non-empty text from FbaEmu.getRomText marks a supported game.
			return !FbaEmu.getRomText(name, 0, 1).equals("");
		// 收藏
		case 2:
			// Favorites are matched by full path, the same key FavorOptionListener stores.
			return AppConfig.favorites.contains(path);
		// 机板
		case 3:
			// Keeps the file when FbaEmu's board value for it equals the board chosen in the board
			// dialog.
			return FbaEmu.getRomInfo(name, 1) == AppConfig.boardIndex;
		// 类型
		case 4:
			return FbaEmu.getRomInfo(name, 2) == AppConfig.typeIndex;
		// Category 0 (all) and any unknown value keep every file.
		default:
			return true;
		}
	}
}
