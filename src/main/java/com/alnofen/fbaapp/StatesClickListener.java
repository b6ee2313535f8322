/*
 * Replaces GameDetail's patch tree with its grid, filled with the saved-state adapter.
 */
package com.alnofen.fbaapp;

import android.view.View;

class StatesClickListener implements View.OnClickListener {
	final GameDetail activity;

	StatesClickListener(GameDetail gameDetail){
		activity=gameDetail;
	}

	@Override
	public void onClick(View v) {
		activity.gridView.setAdapter(activity.stateAdapter);
		activity.mainTreeView.setVisibility(View.GONE);
		activity.gridView.setVisibility(View.VISIBLE);
	}
}
