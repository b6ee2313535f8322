// Stand-in for the umeng update-check SDK (com.umeng.update, obfuscated class c), an outside service
// that no registry serves. It checks nothing.
package com.umeng.update;

import android.content.Context;

public class c {
	// the SDK's "update only on Wi-Fi" switch
	public static void a(boolean updateOnlyWifi) {
	}

	// the SDK's update check
	public static void a(Context context) {
	}
}
