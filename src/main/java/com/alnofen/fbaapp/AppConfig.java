/*
 * Holds the app's shared settings as static fields: storage directories under external storage,
 * game-list category state and favorites, plus helpers for file names and reading files. initPaths
 * builds the paths from the class initializer, and runs again before every preference access and
 * before directories are created. loadConfig copies the category indexes and favorites from the
 * "config" SharedPreferences into the static fields, and saveConfig writes them back with a start
 * directory. Between those calls, other classes read and change the static fields directly.
 */
package com.alnofen.fbaapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;

// 全局配置：目录、设置项和文件名工具
public class AppConfig {

	public static final String PREFS_NAME = "config";

	// 各目录都以 / 结尾
	public static String basePath;
	public static String dataDir;
	public static String stateDir;
	public static String screenshotDir;
	public static String emuConfig;
	public static String defaultRomName = "";

	// 没有设置界面的选项
	public static int titleMode = 1;
	public static boolean keyMapEnabled = true;

	// 游戏列表的分类
	public static int categoryType;
	public static int boardIndex;
	public static int typeIndex;
	public static Set<String> favorites = new HashSet<String>();

	static {
		initPaths();
	}

	private static void initPaths() {
		basePath = Environment.getExternalStorageDirectory().getPath() + "/fba/";
		dataDir = basePath + "data/";
		stateDir = basePath + "states/";
		screenshotDir = basePath + "screenshots/";
		emuConfig = dataDir + "fba.ini";
	}

	private static SharedPreferences getPrefs(Context context) {
		// Paths are recomputed on every access, so basePath reflects the external storage
		// directory at the time the settings are read.
		initPaths();
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String loadRomDir(Context context) {
		// The default is basePath + "roms", with no trailing slash, unlike the directory fields.
		return getPrefs(context).getString("romDir", basePath + "roms");
	}

	public static void setRomDir(Context context, String dir) {
		getPrefs(context).edit().putString("romDir", dir).commit();
	}

	public static String getStartDir(Context context) {
		// Falls back to the ROM directory when no start directory was saved. loadRomDir still runs
		// every time, because the default argument is evaluated first.
		return getPrefs(context).getString("startDir", loadRomDir(context));
	}

	public static void loadConfig(Context context) {
		SharedPreferences prefs = getPrefs(context);
		categoryType = prefs.getInt("categoryType", 0);
		boardIndex = prefs.getInt("boardIndex", 0);
		typeIndex = prefs.getInt("typeIndex", 0);
		// Copies the stored set, so later edits to favorites never touch the set the preferences
		// returned.
		favorites = new HashSet<String>(prefs.getStringSet("favorites", new HashSet<String>()));
	}

	public static void saveConfig(Context context, String dir) {
		// Saves a copy of favorites together with the category indexes; commit writes
		// synchronously.
		getPrefs(context).edit().putString("startDir", dir)
				.putInt("categoryType", categoryType)
				.putInt("boardIndex", boardIndex)
				.putInt("typeIndex", typeIndex)
				.putStringSet("favorites", new HashSet<String>(favorites)).commit();
	}

	// 不含目录和后缀的文件名
	public static String getBaseName(String path) {
		String name = getDisplayName(path);
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a name that starts with a dot whole: "/a/.fba" stays ".fba", while
		// "/a/sf2.zip" gives "sf2".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	// 不含目录的文件名
	public static String getDisplayName(String path) {
		// With no slash, lastIndexOf gives -1, so the whole path is returned.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static boolean isGameFile(String path) {
		String lower = path.toLowerCase();
		return lower.endsWith(".zip") || lower.endsWith(".fba");
	}

	public static String getDataDir(Context context) {
		// This is the app's private data directory, not the dataDir field under external storage.
		return context.getApplicationInfo().dataDir;
	}

	public static void ensureDirectories(Context context) {
		initPaths();
		// mkdirs also creates missing parents, and its result is ignored, so directories that
		// already exist are fine.
		String[] dirs = { basePath, dataDir, dataDir + "icon/", stateDir, screenshotDir };
		for (String dir : dirs) {
			new File(dir).mkdirs();
		}
	}

	// 按 GBK 读出整个文本文件
	public static String readFile(String path) {
		try (FileInputStream in = new FileInputStream(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads in 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n = in.read(buf); n > 0; n = in.read(buf)) {
				out.write(buf, 0, n);
			}
			return out.toString("GBK");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing file or an unsupported charset, returns an empty
			// string after printing the stack trace.
			return "";
		}
	}

	public static void logEvent(String event) {
		Log.i("AppConfig", event);
	}

	public static String getRomFileInfo(String path) {
		File file = new File(path);
		// length() gives 0 for a file that does not exist, e.g. "x.zip (0 bytes)".
		return file.getName() + " (" + file.length() + " bytes)";
	}

	public static String formatRomInfo(int board) {
		String[] boards = { "CPS-1", "CPS-2", "CPS-3", "Neo Geo", "PGM" };
		// Boards 0 to 4 map to the listed names: 3 gives "Neo Geo", while 5 or -1 gives "Others".
		if (board >= 0 && board < boards.length) {
			return boards[board];
		}
		return "Others";
	}
}
