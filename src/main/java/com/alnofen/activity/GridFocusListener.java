/*
 * Opens MainActivity's drawer layout when the game grid gains focus and closes it when focus
 * leaves.
 */
package com.alnofen.activity;

import android.view.View;

class GridFocusListener implements View.OnFocusChangeListener {
	final MainActivity activity;
	
	GridFocusListener(MainActivity mainActivity){
		activity=mainActivity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus)
			activity.dragLayout.open();
		else
			activity.dragLayout.close();
	}
}
