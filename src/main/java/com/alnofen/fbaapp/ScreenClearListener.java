/*
 * Restores the static GameOptions and both spinners from the values GameSettingScreen saved when
 * it opened.
 */
package com.alnofen.fbaapp;

import android.view.View;

// puts back the values the dialog opened with
class ScreenClearListener implements View.OnClickListener {
	final GameSettingScreen activity;

	ScreenClearListener(GameSettingScreen gameSettingScreen) {
		activity = gameSettingScreen;
	}

	@Override
	public void onClick(View v) {
		GameOptions.screenRatio = activity.savedRatio;
		GameOptions.frameSkip = activity.savedFrameSkip;
		activity.ratioSpinner.setSelection(activity.savedRatio);
		// The frame-skip spinner sits one row ahead of the stored value, so a saved value of 0
		// selects row 1.
		activity.frameSkipSpinner.setSelection(activity.savedFrameSkip + 1);
	}
}
