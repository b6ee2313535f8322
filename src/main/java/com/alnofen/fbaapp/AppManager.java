/*
 * Keeps a process-wide list of registered activities so that onTerminate can finish them all at
 * once.
 */
package com.alnofen.fbaapp;

import android.app.Activity;

import java.util.ArrayList;

// 记录打开的 Activity，退出时全部关闭
public class AppManager {
	private static AppManager instance;

	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	// 退出程序
	public void onTerminate() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Clearing drops the references to the finished activities, so a later onTerminate won't
		// finish them again.
		activities.clear();
	}
}
