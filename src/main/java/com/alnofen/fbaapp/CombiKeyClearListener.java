/*
 * Clear button of the combination-key screen; the activity resets its key states.
 */
package com.alnofen.fbaapp;

import android.view.View;

class CombiKeyClearListener implements View.OnClickListener {
	final GameSettingCombiKey activity;

	CombiKeyClearListener(GameSettingCombiKey gameSettingCombiKey) {
		activity = gameSettingCombiKey;
	}

	@Override
	public void onClick(View v) {
		activity.resetKeyStates();
	}
}
