package com.alnofen.fbaapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alnofen.fba4hd.R;

//
// waits for the key to map to the "key" extra; the result is the extra androidKeyCode, with the
// "keyIndex" extra as given
//
public class KeySelect extends Activity implements View.OnClickListener {

	void returnKeyCode(int keyCode) {
		Intent data = new Intent();
		data.putExtra("androidKeyCode", keyCode);
		data.putExtra("keyIndex", getIntent().getIntExtra("keyIndex", 0));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.key_select);
		setTitle(R.string.KeySelectTitle);
		((TextView) findViewById(R.id.tvKeyName)).setText(getIntent().getStringExtra("key"));
		findViewById(R.id.btnKeyClear).setOnClickListener(this);
	}

	// clear button: -1 clears the mapping
	@Override
	public void onClick(View v) {
		returnKeyCode(-1);
	}

	// Every key but BACK is taken here, before a view can use it. BACK cancels.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			return super.dispatchKeyEvent(event);
		if (event.getAction() == KeyEvent.ACTION_DOWN)
			returnKeyCode(event.getKeyCode());
		return true;
	}
}
