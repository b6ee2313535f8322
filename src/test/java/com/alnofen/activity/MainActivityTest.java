/*
 * Robolectric tests of MainActivity against a ROM folder built in setUp. The tests cover the game
 * grid, opening and closing the menu drawer, picking a ROM folder through FileExplorer, and the
 * activities started from the grid and menu. Helpers wait for the scan and send clicks, keys and
 * swipes.
 */
package com.alnofen.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alnofen.fba4hd.R;
import com.alnofen.fbaapp.AppConfig;
import com.alnofen.fbaapp.GameDetail;
import com.alnofen.fbaapp.HelpAct;
import com.alnofen.fbaapp.KeyMapAct;
import com.alnofen.view.DragStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Expected title for kof97, written into listcn.txt and checked in the grid and in the
	 * GameDetail intent.
	 */
	private static final String KOF = "\u62f3\u768797";
	private File roms;

	@Before
	public void setUp() throws Exception {
		// Creates the app directories and sets titleMode before any activity starts.
		AppConfig.ensureDirectories(RuntimeEnvironment.getApplication());
		AppConfig.titleMode = 1;
		roms = new File(AppConfig.basePath, "roms");
		roms.mkdirs();
		// File sizes are chosen to exercise the size text: 1572864 bytes is 1.5 × 1024 × 1024,
		// shown as "1.5 MB". 2048 bytes is shown as "2.0 KB" and 100 as "100 Bytes".
		make(new File(roms, "kof97.zip"), 1572864);
		make(new File(roms, "mslug.fba"), 2048);
		make(new File(roms, "1944.ZIP"), 100);
		// readme.txt is an extra file, and the tests expect only three games, so it is not listed.
		make(new File(roms, "readme.txt"), 10);
		// An icon file for 1944, so that game's GameThumb points at it.
		make(new File(AppConfig.dataDir + "icon/a1944.ico"), 10);
		FileOutputStream out = new FileOutputStream(AppConfig.dataDir + "listcn.txt");
		// GBK-encoded title list. kof97 gets the KOF title. The mslug line is expected to leave
		// that game titled by its name.
		out.write(("mslug,\"\nkof97,\"" + KOF + "\"\r\n").getBytes("GBK"));
		out.close();
	}

	private static void make(File f, long size) throws Exception {
		// setLength makes a file of the exact size without writing content.
		RandomAccessFile r = new RandomAccessFile(f, "rw");
		r.setLength(size);
		r.close();
	}

	private static MainActivity start() throws Exception {
		// Every call builds a new activity, so the second start in the first test sees the changed
		// ROM folder.
		return waitScan(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	private static MainActivity waitScan(MainActivity a) throws Exception {
		// Waits up to 500 × 10 ms, idling the main looper, until the icon has an animation.
		// Callers clear the animation first when they need to wait for a later scan.
		for (int i = 0; i < 500 && a.iconView.getAnimation() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return a;
	}

	private static String cell(MainActivity a, int i, int id) {
		// Reads a cell by its child index in the grid, which equals its position only while all
		// cells are on screen.
		View v = ((GridView) a.findViewById(R.id.gv_img)).getChildAt(i);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void click(AdapterView<?> v, int pos) {
		// Passes the position as the id as well as the index.
		v.performItemClick(v.getChildAt(pos), pos, pos);
	}

	private static void key(MainActivity a, int code) {
		// A full press, down then up, as the activity receives it from a device.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private static void swipe(MainActivity a, float from, float to) {
		// Touch sequence: press at from, move halfway, move to to, release there, all at y = 100.
		// For example, 250 → 10 moves 240 pixels left.
		int[] acts = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] xs = { from, (from + to) / 2, to, to };
		for (int i = 0; i < 4; i++)
			a.dragLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, acts[i], xs[i], 100, 0));
	}

	private static String started(MainActivity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	// Job 1: games of the ROM folder become cells (title, name + size, icon) in descending name order; none shows iv_noimg.
	@Test
	public void startShowsGamesOfRomFolder() throws Exception {
		// Games are expected in descending name order, ignoring case: mslug, kof97, 1944.
		MainActivity a = start();
		assertEquals(3, a.gameAdapter.getCount());
		assertEquals(View.GONE, a.emptyText.getVisibility());
		assertEquals("mslug", cell(a, 0, R.id.grid_title));
		// The .fba game shows "fba game" in place of its file name, followed by its size.
		assertEquals("fba game  (2.0 KB)", cell(a, 0, R.id.grid_name));
		assertEquals(KOF, cell(a, 1, R.id.grid_title));
		assertEquals("kof97.zip  (1.5 MB)", cell(a, 1, R.id.grid_name));
		assertEquals("1944.ZIP  (100 Bytes)", cell(a, 2, R.id.grid_name));
		assertEquals("file://" + AppConfig.dataDir + "icon/a1944.ico", a.games.get(2).get("GameThumb"));
		// Points the ROM folder at a folder that does not exist. The next start must show the
		// empty text and no games.
		AppConfig.setRomDir(a, new File(roms, "missing").getPath());
		a = start();
		assertTrue(a.gameAdapter.isEmpty());
		assertEquals(View.VISIBLE, a.emptyText.getVisibility());
	}

	// Job 2: MENU, BACK, D-pad, the icon and a swipe show and hide the menu; the icon fades and shakes.
	@Test
	public void menuDrawerOpensAndCloses() throws Exception {
		MainActivity a = start();
		// Cleared so that the next assertion sees an animation started by the MENU key itself.
		a.iconView.clearAnimation();
		key(a, KeyEvent.KEYCODE_MENU);
		assertNotNull(a.iconView.getAnimation());
		assertEquals(DragStatus.Open, a.dragLayout.getStatus());
		// The icon is expected to be fully transparent while the menu is shown and opaque when it
		// is hidden.
		assertEquals(0f, a.iconView.getAlpha(), 0.01f);
		key(a, KeyEvent.KEYCODE_MENU);
		assertEquals(DragStatus.Close, a.dragLayout.getStatus());
		assertEquals(1f, a.iconView.getAlpha(), 0.01f);
		// D-pad left shows the menu and D-pad right hides it.
		key(a, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(DragStatus.Open, a.dragLayout.getStatus());
		key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(DragStatus.Close, a.dragLayout.getStatus());
		a.iconView.performClick();
		assertEquals(DragStatus.Open, a.dragLayout.getStatus());
		// A leftward swipe hides the shown menu, and a rightward one shows it again.
		swipe(a, 250, 10);
		assertEquals(DragStatus.Close, a.dragLayout.getStatus());
		swipe(a, 10, 250);
		assertEquals(DragStatus.Open, a.dragLayout.getStatus());
		swipe(a, 250, 10);
		// The assertions require the first BACK to show the menu without finishing and the second
		// BACK, with the menu shown, to finish the activity.
		key(a, KeyEvent.KEYCODE_BACK);
		assertEquals(DragStatus.Open, a.dragLayout.getStatus());
		assertFalse(a.isFinishing());
		key(a, KeyEvent.KEYCODE_BACK);
		assertTrue(a.isFinishing());
	}

	// Job 3: menu entry 0 opens the picker; browsing and the select button set the ROM folder and rescan.
	@Test
	public void chooseRomFolder() throws Exception {
		File pick = new File(AppConfig.basePath, "pick");
		new File(pick, "sub").mkdirs();
		make(new File(pick, "sf2.zip"), 10);
		MainActivity a = start();
		key(a, KeyEvent.KEYCODE_MENU);
		// Menu entry 0 must start FileExplorer for a result.
		click(a.findViewById(R.id.lv), 0);
		ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(FileExplorer.class.getName(), req.intent.getComponent().getClassName());
		ActivityController<FileExplorer> c = Robolectric.buildActivity(FileExplorer.class, req.intent);
		// Set before setup(), so the explorer opens in the roms folder.
		c.get().currentDir = roms;
		FileExplorer fe = c.setup().get();
		// The test relies on entry 0 moving up one folder: from roms to basePath, where pick is
		// listed.
		click(fe.listView, 0);
		// Opens pick, then sub, each found by its label. The search starts at index 1 so the up
		// entry is never matched.
		for (String name : new String[] { "pick", "sub" })
			for (int i = 1; i < fe.entries.length; i++)
				if (fe.entries[i].label.equals(name)) {
					click(fe.listView, i);
					break;
				}
		// Back up from sub to pick. The first child of the list's parent view is then clicked as
		// the select button.
		click(fe.listView, 0);
		((ViewGroup) fe.listView.getParent()).getChildAt(0).performClick();
		assertTrue(fe.isFinishing());
		// Cleared so that waitScan waits for the rescan triggered by the result.
		a.iconView.clearAnimation();
		shadowOf(a).receiveResult(req.intent, shadowOf(fe).getResultCode(), shadowOf(fe).getResultIntent());
		waitScan(a);
		// The chosen folder is stored, and the rescan finds its one game, sf2.zip at 10 bytes.
		assertEquals(pick.getPath(), AppConfig.loadRomDir(a));
		assertEquals(1, a.gameAdapter.getCount());
		assertEquals("sf2.zip  (10 Bytes)", cell(a, 0, R.id.grid_name));
	}

	// Job 4: a grid click opens GameDetail with the game; menu entries 1 and 2 open key map and help.
	@Test
	public void openGameAndMenuEntries() throws Exception {
		MainActivity a = start();
		// Grid position 1 is kof97, given the descending order.
		click(a.findViewById(R.id.gv_img), 1);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(GameDetail.class.getName(), i.getComponent().getClassName());
		// The game path and the title from listcn.txt are passed as the romPath and romTitle
		// extras.
		assertEquals(new File(roms, "kof97.zip").getPath(), i.getStringExtra("romPath"));
		assertEquals(KOF, i.getStringExtra("romTitle"));
		// Menu entries 1 and 2 must start KeyMapAct and HelpAct.
		click(a.findViewById(R.id.lv), 1);
		assertEquals(KeyMapAct.class.getName(), started(a));
		click(a.findViewById(R.id.lv), 2);
		assertEquals(HelpAct.class.getName(), started(a));
	}
}
