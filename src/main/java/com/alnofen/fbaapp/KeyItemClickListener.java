/*
 * Tapping a row in the key map screen records its index and starts picking the new key for it.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;

class KeyItemClickListener implements AdapterView.OnItemClickListener {
	final KeyMapAct activity;

	KeyItemClickListener(KeyMapAct keyMapAct) {
		activity = keyMapAct;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// position indexes keyNames and keyLabels
		activity.selectedIndex = position;
		activity.startKeySelect();
	}
}
