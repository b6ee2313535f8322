package com.alnofen.fbaapp;

import android.content.DialogInterface;

import com.alnofen.fba4hd.R;

class BoardListener implements DialogInterface.OnClickListener {
	final GameListAct activity;

	BoardListener(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Same order as the titles in showBoardMenu.
		int[] boardResIds = new int[] {
				R.string.BoardCPS1,
				R.string.BoardCPS2,
				R.string.BoardCPS3,
				R.string.BoardNEOGEO,
				R.string.BoardPGM,
				R.string.BoardOthers,
		};
		AppConfig.boardIndex = which;
		activity.menuButton.setText(boardResIds[which]);
		activity.rescanGames();
	}
}
