/*
 * Activity that lists each key name from the key_map array with the Android key code assigned to
 * it for one player, and lets the user change an entry through KeySelect. onCreate builds the
 * code-name table, loads EmuSettings.keyMap, reads playerIndex from the intent, builds "name:
 * code-name" labels and fills the list. An item click listener built with this activity leads to
 * startKeySelect, which starts KeySelect with request code 0. onActivityResult stores the returned
 * code in keyMap, rewrites that label and rebuilds the adapter, and the map is saved when the
 * activity is destroyed.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Window;
import android.widget.ListView;

import com.alnofen.fba4hd.R;

//
// dispatch to KeySelect
//
public class KeyMapAct extends Activity {
	ListView listView;

	/**
	 * Read from the intent with a default of 0; it is the first index into EmuSettings.keyMap.
	 */
	int playerIndex;
	/**
	 * Index into keyNames, keyLabels and the second dimension of keyMap; it is sent to KeySelect
	 * and read back from its result.
	 */
	int selectedIndex; // the key index selected
	String[] keyNames; // name for key
	String[] keyLabels; // label for key

	// name-table for keycode
	private SparseArray<String> keyCodeNames;

	//
	// all key codes are collected here
	//
	private void initKeyCodeNames() {
		// The numbers are Android KeyEvent key codes. Entries run without gaps from 0 to 110,
		// followed by 164 and then 188 to 197; a code outside this table falls back to "key N" in
		// keyCodeName. Keys are appended in ascending order, which fits how SparseArray.append
		// adds entries.
		this.keyCodeNames = new SparseArray<String>();
		keyCodeNames.append(0, "UNKNOWN");
		keyCodeNames.append(1, "SOFT_LEFT");
		keyCodeNames.append(2, "SOFT_RIGHT");
		keyCodeNames.append(3, "HOME");
		keyCodeNames.append(4, "BACK");
		keyCodeNames.append(5, "CALL");
		keyCodeNames.append(6, "ENDCALL");
		keyCodeNames.append(7, "0");
		keyCodeNames.append(8, "1");
		keyCodeNames.append(9, "2");
		keyCodeNames.append(10, "3");
		keyCodeNames.append(11, "4");
		keyCodeNames.append(12, "5");
		keyCodeNames.append(13, "6");
		keyCodeNames.append(14, "7");
		keyCodeNames.append(15, "8");
		keyCodeNames.append(16, "9");
		keyCodeNames.append(17, "STAR");
		keyCodeNames.append(18, "POUND");
		keyCodeNames.append(19, "DPAD_UP");
		keyCodeNames.append(20, "DPAD_DOWN");
		keyCodeNames.append(21, "DPAD_LEFT");
		keyCodeNames.append(22, "DPAD_RIGHT");
		keyCodeNames.append(23, "DPAD_CENTER");
		keyCodeNames.append(24, "VOLUME_UP");
		keyCodeNames.append(25, "VOLUME_DOWN");
		keyCodeNames.append(26, "POWER");
		keyCodeNames.append(27, "CAMERA");
		keyCodeNames.append(28, "CLEAR");
		keyCodeNames.append(29, "A");
		keyCodeNames.append(30, "B");
		keyCodeNames.append(31, "C");
		keyCodeNames.append(32, "D");
		keyCodeNames.append(33, "E");
		keyCodeNames.append(34, "F");
		keyCodeNames.append(35, "G");
		keyCodeNames.append(36, "H");
		keyCodeNames.append(37, "I");
		keyCodeNames.append(38, "J");
		keyCodeNames.append(39, "K");
		keyCodeNames.append(40, "L");
		keyCodeNames.append(41, "M");
		keyCodeNames.append(42, "N");
		keyCodeNames.append(43, "O");
		keyCodeNames.append(44, "P");
		keyCodeNames.append(45, "Q");
		keyCodeNames.append(46, "R");
		keyCodeNames.append(47, "S");
		keyCodeNames.append(48, "T");
		keyCodeNames.append(49, "U");
		keyCodeNames.append(50, "V");
		keyCodeNames.append(51, "W");
		keyCodeNames.append(52, "X");
		keyCodeNames.append(53, "Y");
		keyCodeNames.append(54, "Z");
		keyCodeNames.append(55, "COMMA");
		keyCodeNames.append(56, "PERIOD");
		keyCodeNames.append(57, "ALT_LEFT");
		keyCodeNames.append(58, "ALT_RIGHT");
		keyCodeNames.append(59, "SHIFT_LEFT");
		keyCodeNames.append(60, "SHIFT_RIGHT");
		keyCodeNames.append(61, "TAB");
		keyCodeNames.append(62, "SPACE");
		keyCodeNames.append(63, "SYM");
		keyCodeNames.append(64, "EXPLORER");
		keyCodeNames.append(65, "ENVELOPE");
		keyCodeNames.append(66, "ENTER");
		keyCodeNames.append(67, "DEL");
		keyCodeNames.append(68, "GRAVE");
		keyCodeNames.append(69, "MINUS");
		keyCodeNames.append(70, "EQUALS");
		keyCodeNames.append(71, "LEFT_BRACKET");
		keyCodeNames.append(72, "RIGHT_BRACKET");
		keyCodeNames.append(73, "BACKSLASH");
		keyCodeNames.append(74, "SEMICOLON");
		keyCodeNames.append(75, "APOSTROPHE");
		keyCodeNames.append(76, "SLASH");
		keyCodeNames.append(77, "AT");
		keyCodeNames.append(78, "NUM");
		keyCodeNames.append(79, "HEADSETHOOK");
		keyCodeNames.append(80, "FOCUS");
		keyCodeNames.append(81, "PLUS");
		keyCodeNames.append(82, "MENU");
		keyCodeNames.append(83, "NOTIFICATION");
		keyCodeNames.append(84, "SEARCH");
		keyCodeNames.append(85, "MEDIA_PLAY_PAUSE");
		keyCodeNames.append(86, "MEDIA_STOP");
		keyCodeNames.append(87, "MEDIA_NEXT");
		keyCodeNames.append(88, "MEDIA_PREVIOUS");
		keyCodeNames.append(89, "MEDIA_REWIND");
		keyCodeNames.append(90, "MEDIA_FAST_FORWARD");
		keyCodeNames.append(91, "MUTE");
		keyCodeNames.append(92, "PAGE_UP");
		keyCodeNames.append(93, "PAGE_DOWN");
		keyCodeNames.append(94, "PICTSYMBOLS");
		keyCodeNames.append(95, "SWITCH_CHARSET");

		keyCodeNames.append(96, "BUTTON_A");
		keyCodeNames.append(97, "BUTTON_B");
		keyCodeNames.append(98, "BUTTON_C");
		keyCodeNames.append(99, "BUTTON_X");
		keyCodeNames.append(100, "BUTTON_Y");
		keyCodeNames.append(101, "BUTTON_Z");
		keyCodeNames.append(102, "BUTTON_L1");
		keyCodeNames.append(103, "BUTTON_R1");
		keyCodeNames.append(104, "BUTTON_L2");
		keyCodeNames.append(105, "BUTTON_R2");
		keyCodeNames.append(106, "BUTTON_THUMBL");
		keyCodeNames.append(107, "BUTTON_THUMBR");
		keyCodeNames.append(108, "BUTTON_START");
		keyCodeNames.append(109, "BUTTON_SELECT");
		keyCodeNames.append(110, "BUTTON_MODE");

		keyCodeNames.append(164, "VOLUME_MUTE");
		keyCodeNames.append(188, "BUTTON_1");
		keyCodeNames.append(189, "BUTTON_2");
		keyCodeNames.append(190, "BUTTON_3");
		keyCodeNames.append(191, "BUTTON_4");
		keyCodeNames.append(192, "BUTTON_5");
		keyCodeNames.append(193, "BUTTON_6");
		keyCodeNames.append(194, "BUTTON_7");
		keyCodeNames.append(195, "BUTTON_8");
		keyCodeNames.append(196, "BUTTON_9");
		keyCodeNames.append(197, "BUTTON_10");
	}

	//
	// update list to keyLabels
	//
	private void updateList() {
		// A new adapter is built from keyLabels on each call, so rewriting a label and then
		// calling this method refreshes the list.
		KeyMapAdapter mapAdapter = new KeyMapAdapter(this, this,
				android.R.layout.simple_list_item_1, keyLabels, this);
		listView.setAdapter(mapAdapter);
	}

	//
	// get name for keycode
	//
	String keyCodeName(int keyCode) {
		// Code 0 is shown as "?", the same as a cleared entry, not as "UNKNOWN". For example, 29
		// gives "A", 99 gives "BUTTON_X" and 150 gives "key 150".
		if (keyCode == 0)
			return "?";

		return keyCodeNames.get(keyCode, "key " + keyCode);
	}

	//
	// start activity to KeySelect
	//
	void startKeySelect() {
		// The key name becomes the "key" extra; playerIndex and keyIndex tell KeySelect which
		// entry is being set.
		String title = keyNames[selectedIndex];
		// Starting the other acitivity to retrieve a value
		Intent intent = new Intent(this, KeySelect.class);
		intent.putExtra("key", title);
		intent.putExtra("playerIndex", playerIndex);
		intent.putExtra("keyIndex", selectedIndex);
		// Request code 0 is the only one that onActivityResult accepts.
		startActivityForResult(intent, 0);
	}

	//
	// implements onActivityResult() to intercept the result of KeySelect
	//
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Check if the result comes from our request as well
		if (resultCode == RESULT_OK && requestCode == 0) {
			// A missing extra yields 0, which is stored and shown as "?"; -1 clears the entry.
			int keyCode = data.getIntExtra("androidKeyCode", 0);
			selectedIndex = data.getIntExtra("keyIndex", selectedIndex);// the entry asked for, kept over a restart
			// For example, code 99 returned for index 2 stores 99 in keyMap[playerIndex][2] and
			// labels that entry "<name>: BUTTON_X".
			if (keyCode != -1) {
				keyLabels[selectedIndex] = keyNames[selectedIndex] + ": " + keyCodeName(keyCode);
				EmuSettings.keyMap[playerIndex][selectedIndex] = keyCode;
			} else {
				keyLabels[selectedIndex] = keyNames[selectedIndex] + ": ?";
				EmuSettings.keyMap[playerIndex][selectedIndex] = 0;
			}
			updateList();
		}
	}

	//
	// onCreate()
	//
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// key code names and stored key map
		initKeyCodeNames();
		// The map has to be loaded before the labels below read keyMap.
		EmuSettings.loadKeyMap(this);
		selectedIndex = 0;

		playerIndex = this.getIntent().getIntExtra("playerIndex", 0);
		keyNames = getResources().getStringArray(R.array.key_map); // key names
		// One label per key name, so keyMap[playerIndex] needs at least keyNames.length entries.
		keyLabels = new String[keyNames.length]; // key labels
		for (int i = 0; i < keyNames.length; i++) {
			keyLabels[i] = keyNames[i] + ": " + keyCodeName(EmuSettings.keyMap[playerIndex][i]);
		}

		// uses the list layout
		setContentView(R.layout.list_activity);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new KeyItemClickListener(this));
		updateList();
	}

	//
	// save modifications
	//
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map is written only on destroy; pausing or resuming saves nothing.
		EmuSettings.saveKeyMap(this);
	}

	/**
	 * onPause and onResume only call the base class.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
