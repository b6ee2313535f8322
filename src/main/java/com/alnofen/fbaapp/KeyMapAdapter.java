/*
 * Plain string list adapter over the key labels that also keeps the key map activity.
 */
package com.alnofen.fbaapp;

import android.content.Context;
import android.widget.ArrayAdapter;

// the key labels, one a row
class KeyMapAdapter extends ArrayAdapter<String> {
	final KeyMapAct activity;

	KeyMapAdapter(Context context, KeyMapAct keyMapAct, int resource, String[] labels, KeyMapAct owner) {
		super(context, resource, labels);
		activity = keyMapAct;
	}
}
