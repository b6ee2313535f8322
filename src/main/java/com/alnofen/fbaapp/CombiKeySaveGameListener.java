package com.alnofen.fbaapp;

// saves the combination keys and turbo to the game's own config file
class CombiKeySaveGameListener extends CombiKeySaveAllListener {

	CombiKeySaveGameListener(GameSettingCombiKey gameSettingCombiKey) {
		super(gameSettingCombiKey);
	}

	@Override
	String configPath() {
		return EmuSettings.gameConfigPath();
	}
}
