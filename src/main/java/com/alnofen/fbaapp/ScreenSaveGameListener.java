package com.alnofen.fbaapp;

// saves the screen options to the game's own config file
class ScreenSaveGameListener extends ScreenSaveAllListener {

	ScreenSaveGameListener(GameSettingScreen gameSettingScreen) {
		super(gameSettingScreen);
	}

	@Override
	String configPath() {
		return EmuSettings.gameConfigPath();
	}
}
