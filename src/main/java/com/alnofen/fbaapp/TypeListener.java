package com.alnofen.fbaapp;

import android.content.DialogInterface;

import com.alnofen.fba4hd.R;

class TypeListener implements DialogInterface.OnClickListener {
	final GameListAct activity;

	TypeListener(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Same order as the titles in showTypeMenu.
		int[] typeResIds = new int[] {
				R.string.TypeFight,
				R.string.TypeAction,
				R.string.TypeShoot,
				R.string.TypeSports,
				R.string.TypeCasual,
				R.string.TypeOthers,
		};
		AppConfig.typeIndex = which;
		activity.menuButton.setText(typeResIds[which]);
		activity.rescanGames();
	}
}
