/*
 * Handles a game menu entry identified by code. Code 4 opens the help screen for the current game;
 * any other code ends the menu and returns the code as its result.
 */
package com.alnofen.fbaapp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
	final Context context;
	final GameMenuAct activity;
	final int code;

	MenuItemClickListener(Context context, GameMenuAct gameMenuAct, int code) {
		this.context = context;
		activity = gameMenuAct;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		// 4 (game info) opens the help page, every other code goes back to the emulator screen.
		if (code == 4) {
			Intent intent = new Intent(context, HelpAct.class);
			// The title is the base name of defaultRomName, e.g. "sf2" for ".../sf2.zip".
			intent.putExtra("WEBVIEW_URL", activity.getHelpUrl());
			intent.putExtra("WEBVIEW_TITLE", AppConfig.getBaseName(AppConfig.defaultRomName));
			context.startActivity(intent);
		} else {
			// The menu's caller receives the code as the result code.
			activity.setResult(code);
			activity.finish();
		}
	}
}
