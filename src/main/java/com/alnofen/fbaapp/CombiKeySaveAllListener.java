/*
 * Save button of the combination-key screen. It gathers the key states and turbo settings into
 * Properties, merges them into the file named by configPath, then closes the screen.
 * CombiKeySaveGameListener changes only configPath, to target the game's own file.
 */
package com.alnofen.fbaapp;

import android.view.View;

import java.util.Properties;

// saves the combination keys and turbo to the global config file
class CombiKeySaveAllListener implements View.OnClickListener {
	final GameSettingCombiKey activity;

	CombiKeySaveAllListener(GameSettingCombiKey gameSettingCombiKey) {
		activity = gameSettingCombiKey;
	}

	/**
	 * Subclasses override this to pick another file; here it is the global emulator config.
	 */
	String configPath() {
		return AppConfig.emuConfig;
	}

	@Override
	public void onClick(View v) {
		// Must run first, so that combiKeys holds the screen's current state before it is written.
		activity.collectKeyState();
		GameOptions.turboEnabled = activity.turboCheckBox.isChecked();
		GameOptions.turboSpeed = activity.seekBar.getProgress();
		Properties values = new Properties();
		for (int i = 0; i < EmuSettings.combiKeys.length; i++)
			values.setProperty("combiKey" + i, String.valueOf(EmuSettings.combiKeys[i]));
		values.setProperty("turboEnabled", String.valueOf(GameOptions.turboEnabled));
		values.setProperty("turboSpeed", String.valueOf(GameOptions.turboSpeed));
		EmuSettings.saveConfig(activity, configPath(), values);
		activity.finish();
	}
}
