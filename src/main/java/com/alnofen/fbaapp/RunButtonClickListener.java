/*
 * Starts the game on the GameDetail screen by calling its launchGame when the run button is
 * clicked.
 */
package com.alnofen.fbaapp;

import android.view.View;

class RunButtonClickListener implements View.OnClickListener {
	final GameDetail activity;

	RunButtonClickListener(GameDetail gameDetail){
		activity=gameDetail;
	}

	@Override
	public void onClick(View v) {
		activity.launchGame();
	}
}
