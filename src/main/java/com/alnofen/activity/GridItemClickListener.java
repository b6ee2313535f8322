/*
 * Passes a tapped grid position to MainActivity.launchGame, which uses it as an index into the
 * games list.
 */
package com.alnofen.activity;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	
	GridItemClickListener(MainActivity mainActivity){
		activity=mainActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		activity.launchGame(position);
	}
}
