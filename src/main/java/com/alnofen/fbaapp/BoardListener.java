/*
 * Handles a choice in the board dialog: it switches the game list to filtering by the chosen board
 * index, shows the chosen entry on the menu button and rescans.
 */
package com.alnofen.fbaapp;

import android.app.AlertDialog;
import android.content.DialogInterface;

class BoardListener implements DialogInterface.OnClickListener {
	final GameListAct activity;

	BoardListener(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Category 3 is board filtering, as matched in GameListHelper.inCategory.
		AppConfig.categoryType = 3;
		AppConfig.boardIndex = which;
		// the button shows the chosen title of the dialog
		activity.menuButton.setText(((AlertDialog) dialog).getListView().getItemAtPosition(which).toString());
		activity.rescanGames();
	}
}
