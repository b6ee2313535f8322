/*
 * Writes the chosen spinner position straight into the static GameOptions.screenRatio, so the
 * choice is live before anything is saved. Clearing the selection changes nothing.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;

class RatioSelectedListener implements AdapterView.OnItemSelectedListener {
	final GameSettingScreen activity;

	RatioSelectedListener(GameSettingScreen gameSettingScreen) {
		activity = gameSettingScreen;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		GameOptions.screenRatio = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
