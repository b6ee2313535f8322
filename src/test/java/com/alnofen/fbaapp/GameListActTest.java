/*
 * Robolectric tests for the ROM browser GameListAct, run against a temporary folder that setUp
 * fills with the following: an empty folder, a folder holding x.zip, sf2.zip, kof.fba, a
 * readme.txt that must not be listed, and a listcn.txt line giving sf2 the title Street. start()
 * builds the activity, and rows() waits for its scan and then joins the GameTitle of each adapter
 * row with commas, so most tests compare one string such as ROWS. The AppConfig category, board,
 * type, favourites and title mode are static and are reset in setUp. Restarts inside a test rely
 * on the choices being kept between activity instances.
 */
package com.alnofen.fbaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alnofen.fba4hd.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameListActTest {
	/**
	 * Top-level titles: the up row, both folders, kof.fba shown as kof, and sf2.zip shown by its
	 * listcn.txt title.
	 */
	private static final String ROWS = "Up one level,empty,kof,Street,sub,";
	/**
	 * What is left when a filter rejects both games: only the up row and the folders.
	 */
	private static final String FOLDERS = "Up one level,empty,sub,";
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File root;
	private ActivityController<GameListAct> ctl;
	private GameListAct act;

	@Before
	public void setUp() throws Exception {
		AppConfig.ensureDirectories(RuntimeEnvironment.getApplication());
		root = tmp.getRoot();
		new File(root, "empty").mkdir();
		new File(root, "sub").mkdir();
		write("sub/x.zip", "x");
		write("sf2.zip", "abc");
		write("kof.fba", "abcd");
		write("readme.txt", "");
		// An absolute path, so write puts it in the data directory rather than under root.
		write(AppConfig.dataDir + "listcn.txt", "sf2,\"Street\"\n");
		// Makes root the folder the browser opens on start.
		AppConfig.setRomDir(RuntimeEnvironment.getApplication(), root.getPath());
		AppConfig.categoryType = AppConfig.boardIndex = AppConfig.typeIndex = 0;
		AppConfig.favorites = new HashSet<String>();
		// Under this title mode the tests expect sf2.zip to be titled Street from listcn.txt.
		AppConfig.titleMode = 1;
	}

	private void write(String path, String text) throws Exception {
		// Paths starting with / are used as they are; any other path is taken relative to root.
		FileOutputStream out = new FileOutputStream(path.startsWith("/") ? new File(path) : new File(root, path));
		out.write(text.getBytes());
		out.close();
	}

	private String start() throws Exception {
		// setup() runs create, start and resume, which begins the scan.
		ctl = Robolectric.buildActivity(GameListAct.class).setup();
		act = ctl.get();
		return rows();
	}

	// Waits for the scan, then lists the shown titles.
	private String rows() throws Exception {
		// Polls at most 500 times, about 5 s, while the scan's progress dialog is up.
		for (int i = 0; i < 500 && act.progressDialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more idle runs work posted after the dialog closed, before the adapter is read.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder s = new StringBuilder();
		ListAdapter a = act.fileList.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			s.append(((Map<?, ?>) a.getItem(i)).get("GameTitle")).append(',');
		return s.toString();
	}

	private String click(int position) throws Exception {
		act.fileList.performItemClick(null, position, position);
		return rows();
	}

	/**
	 * Opens the category popup and clicks row category. item is the entry picked in the dialog
	 * that follows, and -1 skips the dialog. The button text is appended, so pick(4, 0) returns
	 * ROWS + "Fighting".
	 */
	private String pick(int category, int item) throws Exception {
		act.menuButton.performClick();
		((ListView) act.categoryPopup.getContentView().findViewById(R.id.lv_list)).performItemClick(null, category, category);
		if (item >= 0)
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return rows() + act.menuButton.getText();
	}

	private String favor(int position, int item) throws Exception {
		// getChildAt counts visible rows only, so the list position is shifted by the first
		// visible one.
		act.fileList.getChildAt(position - act.fileList.getFirstVisiblePosition()).performLongClick();
		// In these tests item 0 adds a favourite, 1 removes it, and 2 deletes the file.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return rows();
	}

	private String next(android.app.Activity a) {
		// Takes the next started intent off the queue and returns its class name.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	// Job 1: up row, folders with counts, games titled from listcn.txt, non-games left out.
	@Test
	public void listShowsFoldersAndGames() throws Exception {
		assertEquals(ROWS, start());
		StringBuilder names = new StringBuilder();
		for (Map<String, Object> m : act.games)
			names.append(m.get("GameName")).append(',');
		// The first entry is the up row, named by the root path. Folders carry their file counts,
		// 0 for empty and 1 for sub. The byte sizes match the written text: 4 for "abcd" and 3 for
		// "abc".
		assertEquals(root.getPath() + ",files:0,fba game  (4 Bytes),sf2.zip  (3 Bytes),files:1,", names.toString());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	// Job 2 (and job 1's toast): folder row enters, up row leaves, folder reopened on the next start.
	@Test
	public void browseEntersLeavesAndReopensFolder() throws Exception {
		start();
		// Row 1 is the empty folder: only the up row remains, and a toast says so.
		assertEquals("Up one level,", click(1));
		assertEquals("No games found in this folder", ShadowToast.getTextOfLatestToast());
		assertEquals(ROWS, click(0));
		// Row 4 is sub. x.zip has no listcn.txt entry and is titled x.
		assertEquals("Up one level,x,", click(4));
		ctl.pause().stop().destroy();
		// A new activity opens in sub, the last folder browsed.
		assertEquals("Up one level,x,", start());
	}

	// Job 3: the sort item reverses the order and toggles back.
	@Test
	public void sortItemReversesOrder() throws Exception {
		start();
		shadowOf(act).clickMenuItem(R.id.sorting);
		// Reversed, the up row still comes first.
		assertEquals("Up one level,sub,Street,kof,empty,", rows());
		shadowOf(act).clickMenuItem(R.id.sorting);
		assertEquals(ROWS, rows());
	}

	// Job 4: the popup filters by category, board and type; the choice survives a restart.
	@Test
	public void categoriesFilterAndAreKept() throws Exception {
		start();
		// Category 1 keeps all games, and the button label follows the choice.
		assertEquals(ROWS + "Supported", pick(1, -1));
		assertEquals(ROWS + "Fighting", pick(4, 0));
		// Picking Action leaves neither game; CPS-2 below does the same.
		assertEquals(FOLDERS + "Action", pick(4, 1));
		assertEquals(ROWS + "CPS-1", pick(3, 0));
		assertEquals(FOLDERS + "CPS-2", pick(3, 1));
		ctl.pause().stop().destroy();
		AppConfig.categoryType = AppConfig.boardIndex = 0;
		// The statics were cleared, yet the restarted activity still filters by CPS-2, so the
		// choice is restored from saved settings.
		assertEquals(FOLDERS + "CPS-2", start() + act.menuButton.getText());
		assertEquals(ROWS + "All games", pick(0, -1));
		pick(3, -1);// the board dialog is cancelled: the next scan keeps all games
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		// Entering the empty folder and coming back rescans with the cancelled choice in place.
		click(1);
		assertEquals(ROWS + "All games", click(0) + act.menuButton.getText());
	}

	// Job 5: long press adds and removes a favourite, and deletes a file.
	@Test
	public void longPressFavouritesAndDelete() throws Exception {
		start();
		// Row 3 is Street, and item 0 adds it to the favourites.
		favor(3, 0);
		assertEquals("Up one level,empty,Street,sub,Favourites", pick(2, -1));
		// In the favourites list, row 2 is Street; removing it leaves only folders.
		assertEquals(FOLDERS, favor(2, 1));
		pick(0, -1);
		// Back to all games, row 2 is kof, and item 2 removes its file.
		assertEquals("Up one level,empty,Street,sub,", favor(2, 2));
		assertFalse(new File(root, "kof.fba").exists());
	}

	// Job 6: a game row opens GameDetail; a vanished file opens nothing.
	@Test
	public void gameRowOpensDetail() throws Exception {
		start();
		click(3);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(GameDetail.class.getName(), intent.getComponent().getClassName());
		assertEquals(new File(root, "sf2.zip").getPath(), intent.getStringExtra("romPath"));
		assertEquals("Street", intent.getStringExtra("romTitle"));
		assertEquals(0, intent.getIntExtra("startMode", -1));
		new File(root, "kof.fba").delete();
		// kof is still listed but its file is gone, so the click starts nothing.
		click(2);
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	// Job 7: BACK opens the menu; setting, about and exit.
	@Test
	public void optionsMenu() throws Exception {
		start();
		// The options menu is not created until BACK is pressed.
		assertNull(shadowOf(act).getOptionsMenu());
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertNotNull(shadowOf(act).getOptionsMenu());
		// BACK opens the menu instead of closing the browser.
		assertFalse(act.isFinishing());
		shadowOf(act).clickMenuItem(R.id.about);
		assertEquals(HelpAct.class.getName(), next(act));
		shadowOf(act).clickMenuItem(R.id.setting);
		OptionAct opt = Robolectric.buildActivity(OptionAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
		ListView list = opt.findViewById(R.id.listview);
		Class<?>[] screens = { GameSettingScreen.class, GameSettingCombiKey.class, KeyMapAct.class };
		// OptionAct rows 0, 1 and 2 open the screen, combination key and key map settings.
		for (int i = 0; i < 3; i++) {
			list.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), next(opt));
		}
		shadowOf(act).clickMenuItem(R.id.exit);
		// Exit from the browser also finishes the OptionAct opened from it.
		assertTrue(act.isFinishing() && opt.isFinishing());
	}

	// Job 8: dragging the list shows the top row's first letter; it hides when the list stops.
	@Test
	public void scrollShowsFirstLetter() throws Exception {
		// 26 more games make the list longer than the screen, so it can scroll.
		for (char c = 'a'; c <= 'z'; c++)
			write(c + "game.zip", "");
		start();
		ListView list = act.fileList;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
		// Moves the finger up from y 400 to 10 in 10-pixel steps, scrolling further into the list.
		for (int y = 390; y > 0; y -= 10)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		String top = (String) act.games.get(list.getFirstVisiblePosition()).get("GameTitle");
		assertTrue(list.getFirstVisiblePosition() > 0);
		assertEquals(View.VISIBLE, act.overlayText.getVisibility());
		// The overlay shows the first letter of the top row's title, in upper case.
		assertEquals(top.substring(0, 1).toUpperCase(), act.overlayText.getText().toString());
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 0, 0));
		// After the finger lifts, idle runs the pending work that hides the overlay. It becomes
		// INVISIBLE, not GONE.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, act.overlayText.getVisibility());
	}
}
