/*
 * Turns the frame-skip spinner choice into GameOptions.frameSkip, one below the position: position
 * 0 gives -1 (auto), and position 3 gives 2.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;

class FrameSkipSelectedListener implements AdapterView.OnItemSelectedListener {
	final GameSettingScreen activity;

	FrameSkipSelectedListener(GameSettingScreen gameSettingScreen) {
		activity = gameSettingScreen;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// position 0 is auto (-1)
		GameOptions.frameSkip = position - 1;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
