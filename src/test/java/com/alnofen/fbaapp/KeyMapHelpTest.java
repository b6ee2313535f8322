/*
 * Robolectric tests for the key map and help screens, each opened from a row of MainActivity's
 * menu list. fromMenu waits for the main icon to start animating, clicks a row and returns the
 * intent it started. pick runs one mapping round trip: it clicks an entry in KeyMapAct, builds the
 * KeySelect started for a result, clears or presses a key there, and hands the result back.
 * EmuSettings.keyMap is static, so it is wiped before each new KeyMapAct, and labels that survive
 * the wipe show what was saved.
 */
package com.alnofen.fbaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnofen.activity.MainActivity;
import com.alnofen.fba4hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class KeyMapHelpTest {
	/**
	 * Polls at most 500 times, about 5 s, until the icon has an animation, which is taken here as
	 * the sign that the menu is ready. In these tests row 1 opens the key map and row 2 opens the
	 * help.
	 */
	static Intent fromMenu(int entry) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View icon = main.findViewById(R.id.iv_icon);
		for (int i = 0; i < 500 && icon.getAnimation() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		((ListView) main.findViewById(R.id.lv)).performItemClick(null, entry, 0);
		return shadowOf(main).getNextStartedActivity();
	}

	static void press(Activity a, int key) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
	}

	/**
	 * Rows read as a name, a colon and a key name, with ? for an unmapped key.
	 */
	static String label(KeyMapAct k, int pos) {
		return (String) k.listView.getItemAtPosition(pos);
	}

	/**
	 * key 0 means press the Clear button instead of a key. Either way KeySelect must finish
	 * itself, and its code and data go back through receiveResult, matched to the request intent.
	 */
	static String pick(KeyMapAct k, int pos, int key) {
		k.listView.performItemClick(null, pos, 0);
		Intent i = shadowOf(k).getNextStartedActivityForResult().intent;
		KeySelect s = Robolectric.buildActivity(KeySelect.class, i).setup().get();
		assertEquals(k.keyNames[pos], ((TextView) s.findViewById(R.id.tvKeyName)).getText().toString());
		if (key == 0)
			s.findViewById(R.id.btnKeyClear).performClick();
		else
			press(s, key);
		assertTrue(s.isFinishing());
		shadowOf(k).receiveResult(i, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		return label(k, pos);
	}

	// issue 6 job 1: key map from the main menu, KeySelect, saved on leaving, per player
	@Test
	public void keyMap() throws Exception {
		EmuSettings.keyMap = new int[4][16];
		Intent i = fromMenu(1);
		ActivityController<KeyMapAct> c = Robolectric.buildActivity(KeyMapAct.class, i).setup();
		KeyMapAct k = c.get();
		// One row for each of the 16 slots of a player.
		assertEquals(16, k.listView.getCount());
		assertEquals("Coin: ?", label(k, 0));
		assertEquals("Coin: BUTTON_A", pick(k, 0, KeyEvent.KEYCODE_BUTTON_A));
		assertEquals("Coin: ?", pick(k, 0, 0));
		assertEquals("Start: BUTTON_START", pick(k, 1, KeyEvent.KEYCODE_BUTTON_START));
		// BACK in KeySelect finishes it but leaves the mapping as it was.
		assertEquals("Start: BUTTON_START", pick(k, 1, KeyEvent.KEYCODE_BACK));
		c.destroy();
		EmuSettings.keyMap = new int[4][16];
		c = Robolectric.buildActivity(KeyMapAct.class, i.putExtra("playerIndex", 1)).setup();
		// Player 1 does not see player 0's START.
		assertEquals("Start: ?", label(c.get(), 1));
		pick(c.get(), 2, KeyEvent.KEYCODE_DPAD_UP);
		// the list is rebuilt (a rotation) while KeySelect waits: the key goes to the entry asked for
		c.get().listView.performItemClick(null, 3, 0);
		Intent ask = shadowOf(c.get()).getNextStartedActivityForResult().intent;
		KeySelect s = Robolectric.buildActivity(KeySelect.class, ask).setup().get();
		// The activity is recreated while KeySelect is still open, and the result is then fed to
		// the new instance.
		c.recreate();
		press(s, KeyEvent.KEYCODE_DPAD_DOWN);
		c.get().onActivityResult(0, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals("Coin: ?", label(c.get(), 0));
		// The key lands in entry 3, the one clicked before the rebuild, and entry 0 is untouched.
		assertEquals("Down: DPAD_DOWN", label(c.get(), 3));
		c.destroy();
		EmuSettings.keyMap = new int[4][16];
		k = Robolectric.buildActivity(KeyMapAct.class, fromMenu(1)).setup().get();
		// Player 0's map was saved when the screens were left. START survives the wipe, Coin stays
		// cleared, and Up, set only for player 1, is unmapped.
		assertEquals("Start: BUTTON_START", label(k, 1));
		assertEquals("Up: ?", label(k, 2));
		assertEquals("Coin: ?", label(k, 0));
	}

	// issue 6 job 2: help from the main menu: page by locale, title, images, BACK and B
	@Test
	public void help() throws Exception {
		// With the default English locale the about page is about_en.htm. link is the page the
		// help follows next.
		String about = "file:///android_asset/about_en.htm", link = "file:///android_asset/search.htm";
		Intent i = fromMenu(2);
		HelpAct h = Robolectric.buildActivity(HelpAct.class, i).setup().get();
		ShadowWebView w = shadowOf(h.webView);
		assertEquals(about, w.getLastLoadedUrl());
		assertEquals(h.getString(R.string.HelpTitle), ((TextView) h.findViewById(R.id.tvTitle)).getText().toString());
		// History is filled by hand so the back and forward buttons have pages to move between.
		w.pushEntryToHistory(about);
		// The link is loaded in the same WebView.
		w.getWebViewClient().shouldOverrideUrlLoading(h.webView, link);
		assertEquals(link, w.getLastLoadedUrl());
		w.pushEntryToHistory(link);
		h.backButton.performClick();
		assertEquals(about, h.webView.getUrl());
		h.forwardButton.performClick();
		assertEquals(link, h.webView.getUrl());
		h.refreshButton.performClick();
		assertEquals(1, w.getReloadInvocations());
		// B goes back one page without closing the help.
		press(h, KeyEvent.KEYCODE_BUTTON_B);
		assertEquals(about, h.webView.getUrl());
		assertFalse(h.isFinishing());
		press(h, KeyEvent.KEYCODE_BACK);
		assertTrue(h.isFinishing());
		// Under a zh locale, the page without the _en suffix is loaded.
		RuntimeEnvironment.setQualifiers("zh");
		h = Robolectric.buildActivity(HelpAct.class, i).setup().get();
		assertEquals("file:///android_asset/about.htm", shadowOf(h.webView).getLastLoadedUrl());
		h.exitButton.performClick();
		assertTrue(h.isFinishing());
	}
}
