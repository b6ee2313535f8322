/*
 * Dialog-style activity that edits the screen ratio and frame skip values held in GameOptions.
 * onCreate first copies both values into savedRatio and savedFrameSkip, then fills two spinners
 * from the screen_ratio and frame_skip string arrays and preselects them from those copies.
 * Selection listeners and the clear, save-all and save-game button listeners are each built with
 * this activity. A down touch outside the window, widened by the window touch slop, finishes the
 * activity.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.alnofen.fba4hd.R;

public class GameSettingScreen extends Activity {

	//
	// original values
	//
	int savedRatio;
	/**
	 * Both values are read in onCreate before any spinner listener is attached, so they hold the
	 * options as they were when the dialog opened.
	 */
	int savedFrameSkip;

	// touch outside
	private boolean isTouchOutside(Activity activity, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
		View decorView = activity.getWindow().getDecorView();
		// Coordinates are relative to the window and the slop widens its bounds on each side; with
		// slop 16 and width 600, x = -10 or 610 counts as inside, while x = -17 or 617 counts as
		// outside.
		if ((x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop)))
			return true;
		return false;
	}

	Spinner ratioSpinner;
	Spinner frameSkipSpinner;

	// buttons
	Button clearButton;
	Button saveAllButton;
	Button saveGameButton;

	// CREATE
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_setting_screen);

		// original value
		this.savedRatio = GameOptions.screenRatio;
		this.savedFrameSkip = GameOptions.frameSkip;

		//
		// screen ratio
		//
		this.ratioSpinner = (Spinner) this.findViewById(R.id.spinScreenRatio);
		String ratioNames[] = this.getResources().getStringArray(R.array.screen_ratio);
		ArrayAdapter<String> ratioAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ratioNames);
		ratioSpinner.setAdapter(ratioAdapter);

		ratioAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The ratio value is used directly as the spinner position, so it has to lie within the
		// screen_ratio array.
		ratioSpinner.setSelection(savedRatio);
		ratioSpinner.setOnItemSelectedListener(new RatioSelectedListener(this));

		//
		// frame skip
		//
		this.frameSkipSpinner = (Spinner) this.findViewById(R.id.spinScreenFrameSkip);
		String frameSkipNames[] = this.getResources().getStringArray(R.array.frame_skip);
		ArrayAdapter<String> frameSkipAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, frameSkipNames);
		frameSkipSpinner.setAdapter(frameSkipAdapter);

		frameSkipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Frame skip is shifted by one: frameSkip -1 selects position 0 and frameSkip 2 selects
		// position 3, so frame_skip needs frameSkip + 2 entries.
		frameSkipSpinner.setSelection(savedFrameSkip + 1);
		frameSkipSpinner.setOnItemSelectedListener(new FrameSkipSelectedListener(this));

		//
		// buttons
		//
		this.clearButton = (Button) this.findViewById(R.id.btnScreenClear);
		clearButton.setOnClickListener(new ScreenClearListener(this));
		this.saveAllButton = (Button) this.findViewById(R.id.btnScreenSaveAll);
		saveAllButton.setOnClickListener(new ScreenSaveAllListener(this));
		this.saveGameButton = (Button) this.findViewById(R.id.btnScreenSaveGame);
		saveGameButton.setOnClickListener(new ScreenSaveGameListener(this));

		// dialog in center
		getWindow().setGravity(Gravity.CENTER);
	}

	//
	// close the dialog when touched outside
	//
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down action is checked, and every event is still passed to the base class.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (isTouchOutside(this, event)) {
				finish();
			}
		}
		return super.onTouchEvent(event);
	}
}
