/*
 * Finds the clicked sub-key image by identity and flips its pressed flag. It then lets
 * GameSettingCombiKey recompute the key state and redraw the images.
 */
package com.alnofen.fbaapp;

import android.view.View;

// one instance serves all sub-key images
class SubKeyClickListener implements View.OnClickListener {
	final GameSettingCombiKey activity;

	SubKeyClickListener(GameSettingCombiKey gameSettingCombiKey) {
		activity = gameSettingCombiKey;
	}

	@Override
	public void onClick(View v) {
		// Checks every key × slot cell against the clicked view. Only the exact view object
		// matches, so one listener can serve the whole grid.
		for (int key = 0; key < activity.keyCount; key++) {
			for (int slot = 0; slot < activity.slotCount; slot++) {
				if (activity.subKeyImages[key][slot] == v)
					activity.subKeyPressed[key][slot] = !activity.subKeyPressed[key][slot];
			}
		}
		// State is collected before the images are refreshed, so the redraw sees the new flags.
		activity.collectKeyState();
		activity.refreshKeyImages();
	}
}
