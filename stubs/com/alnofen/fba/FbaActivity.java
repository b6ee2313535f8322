// Stand-in for the emulator screen (its renderer and the native core are not rebuilt here).
// It shows the ROM name and offers the in-game menu on the MENU key.
package com.alnofen.fba;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alnofen.fbaapp.AppConfig;
import com.alnofen.fbaapp.GameMenuAct;

public class FbaActivity extends Activity {

	// Read for the core: startMode 0 starts fresh, 1 loads statePath.
	private int startMode;
	private String statePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String romPath = intent.getStringExtra("romPath");
		startMode = intent.getIntExtra("startMode", 0);
		statePath = intent.getStringExtra("statePath");
		AppConfig.defaultRomName = romPath;
		TextView name = new TextView(this);
		name.setText(AppConfig.getDisplayName(romPath));
		setContentView(name);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			startActivityForResult(new Intent(this, GameMenuAct.class), 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 6 is the menu's close item; the other codes are the core's work.
		if (resultCode == 6) {
			finish();
		}
	}
}
