// Stand-in for the JNI face of the native emulator core (the engine is not rebuilt here).
// It keeps what it is given in fields, holds no driver table and reads the IPS patch files itself.
package com.alnofen.fba;

import android.content.Context;

import com.alnofen.fbaapp.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FbaEmu {

	public static String basePath;	// from soInit, then from ipsInit; patches live in basePath + "ips/"
	public static String romName;	// from soInit
	public static int ipsEnabled;	// from enableIpsPatch: 1 on, 0 off
	public static ArrayList<String> ipsPatches = new ArrayList<String>();	// from addIpsPatch, cleared by ipsInit

	public static void soInit(int mode, String base, String dataDir, String rom, String config, Context context) {
		basePath = base;
		romName = rom;
	}

	public static void ipsInit(String base) {
		basePath = base;
		ipsPatches.clear();
	}

	public static void enableIpsPatch(int enable) {
		ipsEnabled = enable;
	}

	public static void addIpsPatch(String path) {
		ipsPatches.add(path);
	}

	// No driver table: field 1 (the game name) answers the id, every other field is empty.
	public static String getRomText(String id, int index, int field) {
		return field == 1 ? id : "";
	}

	public static int getRomInfo(String id, int field) {
		return 0;
	}

	// The .dat files in <basePath>ips/<rom>/, sorted by path; empty when the folder is missing.
	public static ArrayList<String> getIpsPatchList(String rom) {
		ArrayList<String> list = new ArrayList<String>();
		File[] files = new File(basePath + "ips/" + rom).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.getName().endsWith(".dat")) {
					list.add(file.getPath());
				}
			}
			Collections.sort(list);
		}
		return list;
	}

	// The patch file's text (GBK); its first line is the "/"-separated title.
	public static String getIpsPatchDesc(String path) {
		return AppConfig.readFile(path);
	}
}
