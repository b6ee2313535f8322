// Stand-in for the AppConnect ad network SDK (cn.waps), an outside service that no registry serves.
// There is no ad server here: configuration answers the default and no banner is ever shown.
package cn.waps;

import android.content.Context;
import android.widget.LinearLayout;

public class AppConnect {
	private static AppConnect instance;

	public static AppConnect getInstance(Context context) {
		if (instance == null)
			instance = new AppConnect();
		return instance;
	}

	// No ad server: the caller's default is the answer.
	public String getConfig(String key, String defaultValue) {
		return defaultValue;
	}

	// Shows no ad; the layout is left as it is.
	public void showBannerAd(Context context, LinearLayout layout) {
	}

	public void close() {
	}
}
