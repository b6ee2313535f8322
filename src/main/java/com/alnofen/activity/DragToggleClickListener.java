/*
 * Calls close() on MainActivity's drawer layout on any click; MainActivity attaches it to the
 * icon.
 */
package com.alnofen.activity;

import android.view.View;

class DragToggleClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	DragToggleClickListener(MainActivity mainActivity){
		activity=mainActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dragLayout.close();
	}
}
