/*
 * Toggles whether GameSettingCombiKey shows the extra rows and swaps the "more"/"less" label on
 * the given TextView to match.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.TextView;

import com.alnofen.fba4hd.R;

// shows or hides the rows X, A, Y, B, L, R
class ViewMoreClickListener implements View.OnClickListener {
	final GameSettingCombiKey activity;
	final TextView textView;
	/**
	 * Starts false, so the first click shows the rows and sets the label to CombiKeyLess. A second
	 * click hides them and restores CombiKeyMore.
	 */
	boolean showMore;

	ViewMoreClickListener(GameSettingCombiKey gameSettingCombiKey, TextView more) {
		activity = gameSettingCombiKey;
		textView = more;
	}

	@Override
	public void onClick(View v) {
		showMore = !showMore;
		activity.setTurboRowsVisible(showMore);
		textView.setText(showMore ? R.string.CombiKeyLess : R.string.CombiKeyMore);
	}
}
