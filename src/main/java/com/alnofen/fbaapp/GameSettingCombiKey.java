package com.alnofen.fbaapp;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnofen.fba4hd.R;

//
// game setting dialog for combination keys
//
public class GameSettingCombiKey extends Activity {

	// touch outside
	private boolean isTouchOutside(Activity activity, MotionEvent event) {
		// Coordinates are relative to this window. A touch counts as outside only past the window
		// edge plus the system touch slop, so a tap just beyond the border does not close the
		// dialog.
		int x = (int) event.getX();
		int y = (int) event.getY();
		int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
		View decorView = activity.getWindow().getDecorView();
		if ((x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop)))
			return true;
		return false;
	}

	// loading image resource
	public Drawable loadDrawable(int id) {
		// Clears any color filter so the image is drawn in its own colors.
		Drawable drawable = getResources().getDrawable(id);
		drawable.setColorFilter(null);
		return drawable;
	}

	//
	// scroll bar
	//
	SeekBar seekBar;

	//
	// 10 keys: C, D, E, F, X, A, Y, B, L, R (up, down, left, right are not
	// included)
	//
	boolean[] keyPressed;
	/**
	 * Must equal the length of keyImageIds, keyRowLayoutIds, keyDrawables and grayKeyDrawables,
	 * and the first size of subKeyPressed and subKeyImageIds.
	 */
	final int keyCount = 10;

	//
	// 6 sub-keys, including X, A, Y, B, L1, R1
	//
	boolean[][] subKeyPressed = new boolean[10][6];
	/**
	 * Must equal the length of each subKeyImageIds row, subKeyDrawables and graySubKeyDrawables.
	 * Slot n is tested against EmuSettings.buttonMasks[n].
	 */
	final int slotCount = 6;

	//
	// imageview for key
	// up, down, left, right are not included
	//
	ImageView[] keyImages;
	/**
	 * Index order C, D, E, F, X, A, Y, B, L, R is shared by every per-key table here and by the
	 * combiKeys index mapping.
	 */
	final int[] keyImageIds = { R.id.imgKeyC, R.id.imgKeyD, R.id.imgKeyE,
			R.id.imgKeyF, R.id.imgKeyX, R.id.imgKeyA, R.id.imgKeyY, R.id.imgKeyB,
			R.id.imgKeyL, R.id.imgKeyR, };

	//
	// imageview for sub-key
	// up, down, left, right are not included
	//
	ImageView[][] subKeyImages = new ImageView[keyCount][slotCount];
	/**
	 * Rows follow keyImageIds order. Columns follow the slot order X, A, Y, B, L1, R1 of
	 * buttonMasks.
	 */
	final int[][] subKeyImageIds = {
			// key C, choice X, A, Y, B, L1, R1
			{ R.id.imgKeyC1, R.id.imgKeyC2, R.id.imgKeyC3, R.id.imgKeyC4,
					R.id.imgKeyC5, R.id.imgKeyC6, },
			// key D, choice X, A, Y, B, L1, R1
			{ R.id.imgKeyD1, R.id.imgKeyD2, R.id.imgKeyD3, R.id.imgKeyD4,
					R.id.imgKeyD5, R.id.imgKeyD6, },
			// key E, choice X, A, Y, B, L1, R1
			{ R.id.imgKeyE1, R.id.imgKeyE2, R.id.imgKeyE3, R.id.imgKeyE4,
					R.id.imgKeyE5, R.id.imgKeyE6, },
			// key F, choice X, A, Y, B, L1, R1
			{ R.id.imgKeyF1, R.id.imgKeyF2, R.id.imgKeyF3, R.id.imgKeyF4,
					R.id.imgKeyF5, R.id.imgKeyF6, },
			// key X, choice X, A, Y, B, L1, R1
			{ R.id.imgKeyX1, R.id.imgKeyX2, R.id.imgKeyX3, R.id.imgKeyX4,
					R.id.imgKeyX5, R.id.imgKeyX6, },
			// key A, choice X, A, Y, B, L1, R1
			{ R.id.imgKeyA1, R.id.imgKeyA2, R.id.imgKeyA3, R.id.imgKeyA4,
					R.id.imgKeyA5, R.id.imgKeyA6, },
			// key Y, choice X, A, Y, B, L1, R1
			{ R.id.imgKeyY1, R.id.imgKeyY2, R.id.imgKeyY3, R.id.imgKeyY4,
					R.id.imgKeyY5, R.id.imgKeyY6, },
			// key B, choice X, A, Y, B, L1, R1
			{ R.id.imgKeyB1, R.id.imgKeyB2, R.id.imgKeyB3, R.id.imgKeyB4,
					R.id.imgKeyB5, R.id.imgKeyB6, },
			// key L, choice X, A, Y, B, L1, R1
			{ R.id.imgKeyL1, R.id.imgKeyL2, R.id.imgKeyL3, R.id.imgKeyL4,
					R.id.imgKeyL5, R.id.imgKeyL6, },
			// key R, choice X, A, Y, B, L1, R1
			{ R.id.imgKeyR1, R.id.imgKeyR2, R.id.imgKeyR3, R.id.imgKeyR4,
					R.id.imgKeyR5, R.id.imgKeyR6, }, };

	//
	// grey image for key
	//
	final int[] grayKeyDrawables = {
	// key C, D, E
			R.drawable.button_1_gray,
			R.drawable.button_2_gray,
			R.drawable.button_3_gray,
			// key F
			R.drawable.button_4_gray,
			// key X, A, Y, B
			R.drawable.button_x_gray, R.drawable.button_a_gray,
			R.drawable.button_y_gray, R.drawable.button_b_gray,
			// key L, R
			R.drawable.button_l1_gray, R.drawable.button_r1_gray };

	//
	// correct image for key
	//
	final int[] keyDrawables = {
	// key C, D, E
			R.drawable.button_1, R.drawable.button_2, R.drawable.button_3,
			// key F
			R.drawable.button_4,
			// key X, A, Y, B
			R.drawable.button_x, R.drawable.button_a, R.drawable.button_y,
			R.drawable.button_b,
			// key L, R
			R.drawable.button_l1, R.drawable.button_r1, };

	//
	// grey image for sub-key
	//
	final int[] graySubKeyDrawables = {
	// key X, A, Y, B , L1, R1
			R.drawable.button_x_gray, R.drawable.button_a_gray,
			R.drawable.button_y_gray, R.drawable.button_b_gray,
			R.drawable.button_l1_gray, R.drawable.button_r1_gray, };

	//
	// correct image for sub-key
	//
	final int[] subKeyDrawables = {
	// key X, A, Y, B , L1, R1
			R.drawable.button_x, R.drawable.button_a, R.drawable.button_y,
			R.drawable.button_b, R.drawable.button_l1, R.drawable.button_r1, };

	// clear button, turbo check box
	Button clearButton;
	CheckBox turboCheckBox;
	boolean initialized;

	// save button
	Button saveAllButton;
	Button saveGameButton;

	//
	// 10 rows
	//
	final int[] keyRowLayoutIds = { R.id.linearC, R.id.linearD, R.id.linearE,
			R.id.linearF, R.id.linearX, R.id.linearA, R.id.linearY,
			R.id.linearB, R.id.linearL, R.id.linearR };

	//
	// reset key states: C-F cleared, X-R mapped to their own button when the
	// game has it
	//
	void resetKeyStates() {
		// Keys 0-3 (C-F) live at combiKeys[12..15]. Keys 4-9 (X-R) live at combiKeys[6..11]. For
		// example, key 5 (A) is slot 1 and index 7.
		for (int key = 0; key < keyCount; key++) {
			if (key < 4) {
				EmuSettings.combiKeys[key + 12] = 0;
				EmuSettings.savedCombiKeys[key + 12] = 0;
			} else {
				int slot = key - 4;
				// The key maps to its own button only when the game has that many buttons. With
				// buttonCount 4, L and R (slots 4, 5) are cleared.
				if (GameOptions.buttonCount > slot) {
					EmuSettings.combiKeys[slot + 6] = EmuSettings.buttonMasks[slot];
					EmuSettings.savedCombiKeys[slot + 6] = EmuSettings.buttonMasks[slot];
				} else {
					EmuSettings.combiKeys[slot + 6] = 0;
					EmuSettings.savedCombiKeys[slot + 6] = 0;
				}
			}
		}
		// The UI is rebuilt from combiKeys so it shows the reset values.
		refreshKeyImages();
	}

	// set visibility for rows X, A, Y, B, L, R
	void setTurboRowsVisible(boolean visible) {
		// Rows 4-9 of keyRowLayoutIds are X, A, Y, B, L, R.
		for (int i = 0; i < 6; i++) {
			LinearLayout row = (LinearLayout) findViewById(keyRowLayoutIds[i + 4]);
			if (visible)
				row.setVisibility(View.VISIBLE);
			else
				row.setVisibility(View.GONE);
		}
	}

	//
	// refresh UI for key state
	//
	void refreshKeyImages() {
		for (int key = 0; key < keyCount; key++) {
			// Cleared here and set again in the next pass, so a key with no sub-keys left turns
			// gray.
			keyPressed[key] = false;
			// Same mapping as resetKeyStates. For example, key 4 reads combiKeys[6] and key 0
			// reads combiKeys[12].
			int keyState = (key < 4) ? EmuSettings.combiKeys[key + 12] : EmuSettings.combiKeys[key + 6 - 4];
			for (int slot = 0; slot < slotCount; slot++) {
				// A slot shows as on when its button mask shares any bit with the stored state.
				boolean pressed = (EmuSettings.buttonMasks[slot] & keyState) != 0;
				subKeyPressed[key][slot] = pressed;
			}
		}

		// A key shows in color if at least one of its sub-keys is on.
		for (int key = 0; key < keyCount; key++) {
			for (int slot = 0; slot < slotCount; slot++) {
				if (subKeyPressed[key][slot])
					keyPressed[key] = true;
			}
		}

		for (int key = 0; key < keyCount; key++) {
			if (keyPressed[key])
				keyImages[key].setImageDrawable(loadDrawable(keyDrawables[key]));
			else
				keyImages[key].setImageDrawable(loadDrawable(grayKeyDrawables[key]));
		}

		for (int key = 0; key < keyCount; key++) {
			for (int slot = 0; slot < slotCount; slot++) {
				if (subKeyPressed[key][slot])
					subKeyImages[key][slot].setImageDrawable(loadDrawable(subKeyDrawables[slot]));
				else
					subKeyImages[key][slot].setImageDrawable(loadDrawable(graySubKeyDrawables[slot]));
			}
		}
	}

	//
	// save UI data to the key states
	//
	void collectKeyState() {
		// Inverse of refreshKeyImages. For example, slots 0 and 2 on give buttonMasks[0] |
		// buttonMasks[2], with no slots on giving 0. It writes both combiKeys and savedCombiKeys.
		for (int key = 0; key < keyCount; key++) {
			int keyState = 0;
			for (int slot = 0; slot < slotCount; slot++) {
				boolean pressed = subKeyPressed[key][slot];
				if (pressed)
					keyState |= EmuSettings.buttonMasks[slot];
			}
			// Must use the same index mapping as refreshKeyImages, or keys would swap on reload.
			if (key < 4) {
				EmuSettings.combiKeys[key + 12] = keyState;
				EmuSettings.savedCombiKeys[key + 12] = keyState;
			} else {
				EmuSettings.combiKeys[key + 6 - 4] = keyState;
				EmuSettings.savedCombiKeys[key + 6 - 4] = keyState;
			}
		}
	}

	//
	// setup UI related variables
	//
	void initViews() {
		//
		// setup keys
		//
		keyImages = new ImageView[keyCount];
		keyPressed = new boolean[keyCount];
		for (int i = 0; i < keyCount; i++) {
			keyImages[i] = (ImageView) findViewById(keyImageIds[i]);
			keyImages[i].setClickable(true);
			if (i > 9) {
				keyImages[i].setVisibility(View.GONE);
				LinearLayout keyview = (LinearLayout) findViewById(keyRowLayoutIds[i]);
				keyview.setVisibility(View.GONE);
			}
		}

		//
		// setup sub-keys
		//
		for (int i = 0; i < keyCount; i++) {
			for (int j = 0; j < slotCount; j++) {
				subKeyImages[i][j] = (ImageView) findViewById(subKeyImageIds[i][j]);
				subKeyImages[i][j].setClickable(true);
				// Cleared here. The real states are loaded by refreshKeyImages after initViews.
				subKeyPressed[i][j] = false;
			}
		}

		//
		// initialize images
		//
		for (int i = 0; i < keyCount; i++)
			keyImages[i].setImageDrawable(loadDrawable(grayKeyDrawables[i]));

		//
		// setup listeners when clicking sub-keys
		//
		SubKeyClickListener keyClickListener = new SubKeyClickListener(this);
		for (int key = 0; key < keyCount; key++) {
			for (int slot = 0; slot < slotCount; slot++) {
				subKeyImages[key][slot].setImageDrawable(loadDrawable(graySubKeyDrawables[slot]));
				// One listener instance serves all 60 sub-key images.
				subKeyImages[key][slot].setOnClickListener(keyClickListener);
			}
		}
	}

	// CREATE
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_setting_combikey);

		// set up views including key images and sub-key images
		initViews();
		// Must run after initViews, which allocates keyImages and keyPressed.
		refreshKeyImages();

		//
		// seek bar
		//
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		// Range is 0-16. Android clamps turboSpeed outside that range to the nearest end.
		seekBar.setMax(16);
		seekBar.setProgress(GameOptions.turboSpeed);

		turboCheckBox = (CheckBox) findViewById(R.id.cbEnableTurbo);
		turboCheckBox.setChecked(GameOptions.turboEnabled);

		clearButton = (Button) findViewById(R.id.btnCombiKeyClear);
		clearButton.setOnClickListener(new CombiKeyClearListener(this));

		saveAllButton = (Button) findViewById(R.id.btnCombiKeySaveAll);
		saveAllButton.setOnClickListener(new CombiKeySaveAllListener(this));
		saveGameButton = (Button) findViewById(R.id.btnCombiKeySaveGame);
		saveGameButton.setOnClickListener(new CombiKeySaveGameListener(this));

		// The X-R rows start hidden. initialized is set only after views and visibility are in
		// place.
		setTurboRowsVisible(false);
		this.initialized = true;

		//
		// more/less
		//
		final TextView more = (TextView) findViewById(R.id.viewMore);
		more.setOnClickListener(new ViewMoreClickListener(this, more));

		// dialog in center
		getWindow().setGravity(Gravity.CENTER);
	}

	//
	// close the dialog when touched outside
	//
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the initial down event can close the dialog. The event is still passed to the base
		// class afterwards.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (isTouchOutside(this, event)) {
				finish();
			}
		}
		return super.onTouchEvent(event);
	}
}
