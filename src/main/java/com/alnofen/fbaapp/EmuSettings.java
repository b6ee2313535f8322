package com.alnofen.fbaapp;

import android.content.Context;

import com.alnofen.net.PropertiesFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

// key map, combination keys and the paid state
public class EmuSettings {

	// 4 players, key_map order: Coin, Start, Up, Down, Left, Right, X, A, Y, B, L, R, C, D, E, F.
	// Values are Android key codes, 0 is unassigned.
	public static int[][] keyMap = new int[4][16];

	// key_map order, each an OR of buttonMasks
	public static int[] combiKeys = new int[16];
	public static int[] savedCombiKeys = new int[16];

	// fire buttons X, A, Y, B, L1, R1
	public static int[] buttonMasks = { 1, 2, 4, 8, 16, 32 };

	// A key missing from the file keeps its value.
	public static void loadKeyMap(Context context) {
		PropertiesFile file = new PropertiesFile(context, AppConfig.emuConfig);
		for (int player = 0; player < keyMap.length; player++) {
			for (int key = 0; key < keyMap[player].length; key++) {
				String value = file.getProperty("keyMap" + player + "_" + key);
				if (value != null)
					keyMap[player][key] = Integer.parseInt(value);
			}
		}
	}

	public static void saveKeyMap(Context context) {
		Properties values = new Properties();
		for (int player = 0; player < keyMap.length; player++) {
			for (int key = 0; key < keyMap[player].length; key++) {
				values.setProperty("keyMap" + player + "_" + key, String.valueOf(keyMap[player][key]));
			}
		}
		saveConfig(context, AppConfig.emuConfig, values);
	}

	public static boolean isAdFree(Context context) {
		return context.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("adFree", false);
	}

	// the running game's own file, or the global one when no game has run
	static String gameConfigPath() {
		if (AppConfig.defaultRomName == null || AppConfig.defaultRomName.length() == 0)
			return AppConfig.emuConfig;
		return AppConfig.dataDir + AppConfig.getBaseName(AppConfig.defaultRomName) + ".ini";
	}

	// Adds values to the config file at path, keeping its other entries. PropertiesFile.setProperty
	// rewrites the file on every call, so the file is stored here once.
	static void saveConfig(Context context, String path, Properties values) {
		new File(path).getParentFile().mkdirs();
		PropertiesFile file = new PropertiesFile(context, path);
		file.putAll(values);
		try (FileOutputStream out = new FileOutputStream(path)) {
			file.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
