/*
 * Robolectric run that starts MainActivity, optionally on a ROM folder given by the roms system
 * property. It waits for start-up, then prints the ROM folder, each menu entry and each game's
 * title and name. If no game was found, it prints the empty-list text instead.
 */
package com.alnofen.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alnofen.fba4hd.R;
import com.alnofen.fbaapp.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

/**
 * Starts the launcher activity on the ROM folder given as -Droms=... and prints its first screen.
 * Run with: mvn test -Dtest=LaunchMain -Droms=/path/to/roms
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {
	@Test
	public void start() throws Exception {
		// Without -Droms, the ROM folder stored in AppConfig is left as it is.
		String roms = System.getProperty("roms");
		if (roms != null)
			AppConfig.setRomDir(RuntimeEnvironment.getApplication(), new File(roms).getAbsolutePath());
		// setup() drives the activity through create, start and resume.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls up to 500 times, about 5 seconds, idling the main looper each time. It stops once
		// the icon has an animation, which is treated as the sign that start-up finished.
		for (int i = 0; i < 500 && activity.iconView.getAnimation() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The menu entries come from the adapter of the list with id lv.
		ListAdapter menu = ((ListView) activity.findViewById(R.id.lv)).getAdapter();
		System.out.println("ROM folder: " + AppConfig.loadRomDir(activity));
		for (int i = 0; i < menu.getCount(); i++)
			System.out.println("menu: " + menu.getItem(i));
		// Each grid item is a map. Only its GameTitle and GameName are printed.
		for (int i = 0; i < activity.gameAdapter.getCount(); i++) {
			Map<?, ?> game = (Map<?, ?>) activity.gameAdapter.getItem(i);
			System.out.println("game: " + game.get("GameTitle") + " | " + game.get("GameName"));
		}
		// The empty text is printed only when no game was found.
		if (activity.gameAdapter.isEmpty())
			System.out.println("no games: " + activity.emptyText.getText());
	}
}
