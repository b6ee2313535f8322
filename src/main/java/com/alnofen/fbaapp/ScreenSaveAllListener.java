/*
 * Copies screenRatio and frameSkip from the static GameOptions into a Properties object. It saves
 * them through EmuSettings.saveConfig to the file named by configPath(), then closes the screen.
 * Subclasses change only the target file.
 */
package com.alnofen.fbaapp;

import android.view.View;

import java.util.Properties;

// saves the screen options to the global config file
class ScreenSaveAllListener implements View.OnClickListener {
	final GameSettingScreen activity;

	ScreenSaveAllListener(GameSettingScreen gameSettingScreen) {
		activity = gameSettingScreen;
	}

	/**
	 * ScreenSaveGameListener overrides this to return the per-game config path, so the whole save
	 * flow is shared.
	 */
	String configPath() {
		return AppConfig.emuConfig;
	}

	@Override
	public void onClick(View v) {
		Properties values = new Properties();
		values.setProperty("screenRatio", String.valueOf(GameOptions.screenRatio));
		values.setProperty("frameSkip", String.valueOf(GameOptions.frameSkip));
		EmuSettings.saveConfig(activity, configPath(), values);
		// Finishing happens after the save call returns, so the activity is gone only once the
		// values have been handed off.
		activity.finish();
	}
}
