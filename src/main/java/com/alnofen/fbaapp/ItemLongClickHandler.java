/*
 * Opens the favorites menu for a long-pressed game row.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
	final GameListAct activity;

	ItemLongClickHandler(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) {
		// Only game rows get the menu: not the up-level row, not folders.
		if (position > 0) {
			String path = (String) activity.games.get(position).get("GamePath");
			if (!new File(path).isDirectory()) {
				activity.selectedIndex = position;
				activity.showFavorMenu();
			}
		}
		// Always returns true, so long presses on row 0 and on folders are consumed and no click
		// follows.
		return true;
	}
}
