/*
 * Robolectric tests for the game detail screen, reached the way a user reaches it: makeRom writes
 * a three-byte gdt.zip into the ROM directory, and open() starts MainActivity, waits for its grid
 * to fill, clicks the first cell and builds GameDetail from the intent MainActivity started. Each
 * test writes its icons, screenshots, save states or patch files before open(), because the
 * assertions expect the screen to list them as soon as it is built. Results are read from disk,
 * from the intents GameDetail starts, and from static fields in GameDetail, FbaEmu and
 * EmuSettings. Those fields keep their values between calls, so the tests that check them set or
 * clear them first.
 */
package com.alnofen.fbaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.alnofen.activity.MainActivity;
import com.alnofen.fba.FbaActivity;
import com.alnofen.fba.FbaEmu;
import com.alnofen.fba4hd.R;
import com.alnofen.treeview.TreeViewList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {
	/**
	 * The ROM every test opens; assertRun compares the launched romPath with its path.
	 */
	private File rom;

	@Before
	public void makeRom() throws Exception {
		// The directories are made before the ROM directory is asked for and written to. The name
		// gdt.zip gives the game name gdt, which is the prefix of the title, screenshot and state
		// files used below.
		AppConfig.ensureDirectories(RuntimeEnvironment.getApplication());
		rom = write(AppConfig.loadRomDir(RuntimeEnvironment.getApplication()) + "/gdt.zip", "rom");
	}

	/**
	 * Makes any missing parent directories, then writes the text in GBK. For ASCII text that is
	 * one byte per character, so "rom" gives the 3 bytes the info test expects.
	 */
	private static File write(String path, String text) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("GBK"));
		return file;
	}

	/**
	 * The short sleep gives background loading time to post its results; idle then runs every task
	 * queued on the paused main looper.
	 */
	private static void idle() throws Exception {
		Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Starts the launcher, waits for its scan, clicks the game and opens the detail screen it asks for.
	private static GameDetail open() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.gv_img);
		// Polls at most 500 times, about 5 s of sleep, and stops as soon as the grid's adapter has
		// a cell.
		for (int i = 0; i < 500 && grid.getAdapter().getCount() == 0; i++)
			idle();
		grid.performItemClick(null, 0, 0);
		// Building GameDetail from the intent MainActivity started gives it the same extras as a
		// real launch.
		return Robolectric.buildActivity(GameDetail.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * Gets a fresh row view from the adapter, with no recycled view, and clicks it with the item's
	 * real id. The tree test later uses that id as an index into GameDetail.treeNodes.
	 */
	private static View click(AbsListView list, int pos) {
		View row = list.getAdapter().getView(pos, null, list);
		list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
		return row;
	}

	/**
	 * Each call takes the next started intent off the queue, so consecutive calls check
	 * consecutive launches.
	 */
	private static Intent started(Activity activity, Class<?> cls) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Checks one emulator launch. The default -1 for startMode makes a missing extra fail.
	 * ipsEnabled must be 1 exactly when patches are passed: assertRun(d) wants 0 and an empty
	 * list, and assertRun(d, p) wants 1 and [p].
	 */
	private void assertRun(GameDetail d, String... patches) {
		Intent intent = started(d, FbaActivity.class);
		assertEquals(rom.getPath(), intent.getStringExtra("romPath"));
		assertEquals(0, intent.getIntExtra("startMode", -1));
		assertEquals(patches.length > 0 ? 1 : 0, FbaEmu.ipsEnabled);
		assertEquals(Arrays.asList(patches), FbaEmu.ipsPatches);
	}

	@Test
	public void infoShowsTitleAndRomFile() throws Exception {
		GameDetail d = open();
		assertEquals("gdt", ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
		String text = d.gameText.getText().toString();
		// Only the start and the last line are fixed. The text is passed as the failure message,
		// so a mismatch shows the real value.
		assertTrue(text, text.startsWith("gdt @ ") && text.endsWith("\ngdt.zip (3 bytes)"));
	}

	@Test
	public void contextMenuDeletesPressedScreenshotOnly() throws Exception {
		File icon = write(AppConfig.dataDir + "icon/gdt.ico", "i");
		File s1 = write(AppConfig.screenshotDir + "gdt_1.png", "p"), s2 = write(AppConfig.screenshotDir + "gdt_2.png", "p");
		write(AppConfig.screenshotDir + "gdx_1.png", "p");
		GameDetail d = open();
		// Three entries: the icon at position 0 and the two gdt_ screenshots. gdx_1.png has
		// another prefix and must not appear.
		assertEquals(3, d.picGallery.getCount());
		assertEquals(icon.getPath(), d.picGallery.getItemAtPosition(0));
		// Lets the gallery lay out its child views before getChildAt reads them.
		idle();
		// the image beside the selected one is long-pressed (a touch does not select it)
		File pressed = new File((String) d.picGallery.getItemAtPosition(2));
		// Child views are indexed from the first visible position, so adapter position 2 is child
		// 2 minus that offset.
		d.picGallery.getChildAt(2 - d.picGallery.getFirstVisiblePosition()).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Exactly one of the two screenshots is gone. Which one sits at position 2 depends on the
		// listing order, so pressed is read from the gallery above.
		assertTrue(s1.exists() ^ s2.exists());
		assertFalse(pressed.exists());
		assertEquals(2, d.picGallery.getCount());
		assertEquals(d.getString(R.string.delete_success_msg), ShadowToast.getTextOfLatestToast());
		d.picGallery.setSelection(0);
		idle();
		// Long-pressing the icon and choosing the same first item must keep the icon file and
		// leave the count at 2.
		d.picGallery.getSelectedView().performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(icon.exists());
		assertEquals(2, d.picGallery.getCount());
	}

	@Test
	public void stateGridLoadsAndDeletesStates() throws Exception {
		// Slot 0 has its .png thumbnail and slot 3 has none; both still count as states.
		File s0 = write(AppConfig.stateDir + "gdt.0", "s"), png = write(AppConfig.stateDir + "gdt.0.png", "p");
		write(AppConfig.stateDir + "gdt.3", "s");
		GameDetail d = open();
		GridView g = d.gridView;
		assertEquals(2, g.getAdapter().getCount());
		TextView label = (TextView) g.getChildAt(1).findViewById(R.id.cellLabel);
		// The second cell is the slot file gdt.3, labelled with number 4, one above the file
		// suffix.
		assertTrue(label.getText().toString().startsWith(d.getString(R.string.state_name) + "4:"));
		click(g, 0);
		Intent intent = started(d, FbaActivity.class);
		// startMode 1 with a statePath loads that state, where a plain run uses 0.
		assertEquals(1, intent.getIntExtra("startMode", 0));
		assertEquals(s0.getPath(), intent.getStringExtra("statePath"));
		// The long press deletes with no dialog and removes the thumbnail along with the state.
		g.getChildAt(0).performLongClick();
		assertFalse(s0.exists() || png.exists());
		assertEquals(1, g.getAdapter().getCount());
	}

	@Test
	public void patchGridAndTreeSelectAndFold() throws Exception {
		// Each .dat names its tree path on the first line: a and c share the folder A, and b sits
		// in B.
		String dir = AppConfig.basePath + "ips/gdt/";
		write(dir + "a.dat", "A/x\r\nfirst");
		write(dir + "b.dat", "B/y\r\n");
		write(dir + "c.dat", "A/z\r\n");
		GameDetail d = open();
		d.ipsSnapButton.performClick();
		assertEquals(3, d.gridView.getAdapter().getCount());
		click(d.gridView, 2);
		// A click toggles both the static selection array and the row's check box; a second click
		// clears both.
		assertTrue(GameDetail.patchSelected[2] && d.checkBoxes[2].isChecked());
		click(d.gridView, 2);
		assertFalse(GameDetail.patchSelected[2] || d.checkBoxes[2].isChecked());
		d.ipsTreeButton.performClick();
		TreeViewList tree = (TreeViewList) d.findViewById(R.id.mainTreeView);
		assertEquals(View.VISIBLE, tree.getVisibility());
		// Folded, the tree shows the two folders A and B. Opening A adds its two patches, giving 4
		// rows.
		assertEquals(2, tree.getAdapter().getCount());
		click(tree, 0);
		assertEquals(4, tree.getAdapter().getCount());
		// The row's item id indexes treeNodes, so row 2 is the node for A/z.
		assertEquals("A/z", GameDetail.treeNodes[(int) tree.getAdapter().getItemId(2)].path);
		click(tree, 2);
		// Clicking the tree leaf sets the same patchSelected slot as grid entry 2, so the grid and
		// the tree share one selection.
		assertTrue(GameDetail.patchSelected[2]);
		click(tree, 0);
		assertEquals(2, tree.getAdapter().getCount());
	}

	@Test
	public void runAndStartKeyHandSelectedPatchesToCore() throws Exception {
		String dir = AppConfig.basePath + "ips/gdt/";
		write(dir + "a.dat", "A\r\n");
		write(dir + "b.dat", "B\r\n");
		// START is mapped for player 0 and saved, then the in-memory map is wiped. The key press
		// below can therefore only work if GameDetail loads the saved map.
		AppConfig.keyMapEnabled = true;
		EmuSettings.keyMap[0][1] = KeyEvent.KEYCODE_BUTTON_START;
		EmuSettings.saveKeyMap(RuntimeEnvironment.getApplication());// mapped in an earlier run
		EmuSettings.keyMap = new int[4][16];
		// Preset to 1 so the first run proves it is set back to 0 when nothing is selected.
		FbaEmu.ipsEnabled = 1;
		GameDetail d = open();
		d.runButton.performClick();
		assertRun(d);
		d.ipsSnapButton.performClick();
		click(d.gridView, 1);
		d.runButton.performClick();
		assertRun(d, dir + "b.dat");
		// Cleared so the run started by the START key must rebuild the patch list itself.
		FbaEmu.ipsPatches.clear();
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START));
		assertRun(d, dir + "b.dat");
		// The down and up pair started only one launch.
		assertNull(shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void optionsMenuOpensHelpAndSettingsAndExits() throws Exception {
		GameDetail d = open();
		shadowOf(d).clickMenuItem(R.id.about);
		started(d, HelpAct.class);
		shadowOf(d).clickMenuItem(R.id.setting);
		started(d, OptionAct.class);
		shadowOf(d).clickMenuItem(R.id.exit);
		assertTrue(d.isFinishing());
	}
}
