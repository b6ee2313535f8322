/*
 * Robolectric tests for the emulator's in-game menu and for the screen and combination key
 * settings. start builds an activity from an intent after checking which class the intent targets.
 * row walks the real path from GameListAct through its setting menu item to an OptionAct row, then
 * builds the screen that row starts. Settings live in static GameOptions and EmuSettings fields,
 * which the tests set first, and saved values are read back from properties files with saved.
 */
package com.alnofen.fbaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnofen.fba.FbaActivity;
import com.alnofen.fba4hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static <T extends Activity> T start(Intent i, Class<T> c) {
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Waits at most 500 rounds, about 5 s, for the list to report loaded before using its menu.
	 */
	static <T extends Activity> T row(int position, Class<T> c) throws Exception {
		GameListAct list = Robolectric.buildActivity(GameListAct.class).setup().get();
		for (int i = 0; i < 500 && !list.loaded; i++) {
			Thread.sleep(10);
			idle();
		}
		shadowOf(list).clickMenuItem(R.id.setting);
		OptionAct o = start(shadowOf(list).getNextStartedActivity(), OptionAct.class);
		((ListView) o.findViewById(R.id.listview)).performItemClick(null, position, 0);
		// Set before the screen is built, so per-game saves go to sf2.ini in the data directory.
		AppConfig.defaultRomName = "/roms/sf2.zip";
		return start(shadowOf(o).getNextStartedActivity(), c);
	}

	/**
	 * Loads the properties file and returns one key, or null when that key is absent.
	 */
	static String saved(String file, String key) throws Exception {
		Properties p = new Properties();
		p.load(new FileInputStream(file));
		return p.getProperty(key);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// issue 5 job 1: MENU on the emulator screen, each menu button, game info, touch outside
	@Test
	public void gameMenu() throws Exception {
		FbaActivity fba = Robolectric.buildActivity(FbaActivity.class,
				new Intent().putExtra("romPath", "/roms/kof97.zip")).setup().get();
		AppConfig.ensureDirectories(fba);
		// Each button is paired with the result code it returns. Code 4 marks game info, which
		// opens HelpAct and leaves the menu open instead. Game info is pressed twice to cover both
		// of its pages.
		int[] ids = { R.id.menuSaveState, R.id.menuLoadState, R.id.menuGameShot, R.id.menuRestartGame,
				R.id.menuGameInfo, R.id.menuGameInfo, R.id.menuCloseGame };
		int[] codes = { 1, 2, 10, 5, 4, 4, 6 };
		for (int k = 0; k < 7; k++) {
			// MENU starts the menu for a result, and each round takes that request off the queue.
			fba.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			IntentForResult r = shadowOf(fba).getNextStartedActivityForResult();
			GameMenuAct menu = start(r.intent, GameMenuAct.class);
			menu.findViewById(ids[k]).performClick();
			if (codes[k] != 4) {
				assertTrue(menu.isFinishing());
				assertEquals(codes[k], shadowOf(menu).getResultCode());
				// The code goes back to the emulator, which finishes only on close, code 6 at k =
				// 6.
				shadowOf(fba).receiveResult(r.intent, codes[k], null);
				assertEquals(k == 6, fba.isFinishing());
				continue;
			}
			// The first info press finds no kof97.htm and shows the search page. The file is then
			// created, so the second press shows it from the data directory.
			String page = k == 4 ? "file:///android_asset/search.htm" : "file://" + AppConfig.dataDir + "kof97.htm";
			HelpAct help = start(shadowOf(menu).getNextStartedActivity(), HelpAct.class);
			assertEquals(page, shadowOf(help.webView).getLastLoadedUrl());
			// The title is the ROM name without its path or extension.
			assertEquals("kof97", ((TextView) help.findViewById(R.id.tvTitle)).getText().toString());
			new File(AppConfig.dataDir + "kof97.htm").createNewFile();
			// A touch at (1, 1) keeps the menu open; one at x = -99, outside it, closes it.
			menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			assertFalse(menu.isFinishing());
			menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -99, 1, 0));
			assertTrue(menu.isFinishing());
		}
	}

	// issue 5 job 2: screen settings from OptionAct
	@Test
	public void screenSettings() throws Exception {
		GameOptions.screenRatio = 1;
		GameOptions.frameSkip = 0;
		GameSettingScreen s = row(0, GameSettingScreen.class);
		assertEquals(1, s.ratioSpinner.getSelectedItemPosition());
		// The frame skip spinner sits one position above the value: frameSkip 0 shows at position
		// 1, so position 0 below gives -1.
		assertEquals(1, s.frameSkipSpinner.getSelectedItemPosition());
		s.ratioSpinner.setSelection(3);
		s.frameSkipSpinner.setSelection(0);
		// idle runs the spinners' selection callbacks, which write the fields.
		idle();
		assertEquals(3, GameOptions.screenRatio);
		assertEquals(-1, GameOptions.frameSkip);
		s.clearButton.performClick();
		idle();
		// Clear puts both fields back to 1 and 0.
		assertEquals(1, GameOptions.screenRatio);
		assertEquals(0, GameOptions.frameSkip);
		s.ratioSpinner.setSelection(2);
		idle();
		s.saveGameButton.performClick();
		assertTrue(s.isFinishing());
		// Saving for this game writes sf2.ini and closes the screen.
		assertEquals("2", saved(AppConfig.dataDir + "sf2.ini", "screenRatio"));
		s = row(0, GameSettingScreen.class);
		s.saveAllButton.performClick();
		assertTrue(s.isFinishing());
		// Saving for all games writes the emulator config; frameSkip is 0 because it was cleared.
		assertEquals("0", saved(AppConfig.emuConfig, "frameSkip"));
	}

	static void image(ImageView v, int id) {
		// Compares the resource id the drawable was created from.
		assertEquals(id, shadowOf(v.getDrawable()).getCreatedFromResId());
	}

	// issue 5 job 3: combination keys from OptionAct
	@Test
	public void combiKeys() throws Exception {
		EmuSettings.combiKeys = new int[16];
		EmuSettings.savedCombiKeys = new int[16];
		GameOptions.buttonCount = 4;
		GameOptions.turboEnabled = false;
		GameOptions.turboSpeed = 0;
		GameSettingCombiKey c = row(1, GameSettingCombiKey.class);
		image(c.keyImages[0], R.drawable.button_1_gray);
		c.subKeyImages[0][2].performClick();
		// Row 0, sub-key 2 sets combiKeys[12] to 4, that is 1 << 2. Row 1, sub-key 5 later gives
		// 32, that is 1 << 5, saved as combiKey13.
		assertEquals(4, EmuSettings.combiKeys[12]);
		// A row's key image is in colour while any of its sub-keys is set, and grey otherwise.
		image(c.keyImages[0], R.drawable.button_1);
		image(c.subKeyImages[0][2], R.drawable.button_y);
		c.subKeyImages[0][2].performClick();
		// A second click clears the bit again.
		assertEquals(0, EmuSettings.combiKeys[12]);
		image(c.keyImages[0], R.drawable.button_1_gray);
		image(c.subKeyImages[0][2], R.drawable.button_y_gray);
		c.subKeyImages[0][2].performClick();
		c.clearButton.performClick();
		// After Clear, slots 6 to 9 hold 1, 2, 4 and 8 and slots 10 to 15 are 0, so the bit set
		// just before is gone.
		assertArrayEquals(new int[] { 1, 2, 4, 8, 0, 0, 0, 0, 0, 0 },
				java.util.Arrays.copyOfRange(EmuSettings.combiKeys, 6, 16));
		image(c.keyImages[5], R.drawable.button_a);
		image(c.keyImages[8], R.drawable.button_l1_gray);
		TextView more = (TextView) c.findViewById(R.id.viewMore);
		View rowX = c.findViewById(R.id.linearX);
		// The extra row stays hidden until the more link is clicked, and a second click hides it
		// again.
		assertEquals(View.GONE, rowX.getVisibility());
		more.performClick();
		assertEquals(View.VISIBLE, rowX.getVisibility());
		assertEquals(c.getString(R.string.CombiKeyLess), more.getText().toString());
		more.performClick();
		assertEquals(View.GONE, rowX.getVisibility());
		// Turbo goes from false to true and its speed to 9; both are saved along with the
		// combination below.
		c.turboCheckBox.performClick();
		c.seekBar.setProgress(9);
		c.subKeyImages[1][5].performClick();
		c.saveGameButton.performClick();
		assertTrue(c.isFinishing());
		String ini = AppConfig.dataDir + "sf2.ini";
		assertEquals("true", saved(ini, "turboEnabled"));
		assertEquals("9", saved(ini, "turboSpeed"));
		assertEquals("32", saved(ini, "combiKey13"));
		c = row(1, GameSettingCombiKey.class);
		// The reopened screen reads the saved value back and shows that sub-key lit.
		image(c.subKeyImages[1][5], R.drawable.button_r1);
		c.saveAllButton.performClick();
		assertEquals("32", saved(AppConfig.emuConfig, "combiKey13"));
	}
}
