package com.alnofen.fbaapp;

import android.view.View;

class IpsSnapClickListener implements View.OnClickListener {
	final GameDetail activity;

	IpsSnapClickListener(GameDetail gameDetail){
		activity=gameDetail;
	}

	@Override
	public void onClick(View v) {
		// A new adapter rebuilds every cell, so check boxes changed in the tree are shown.
		activity.gridView.setAdapter(activity.ipsAdapter);
		activity.mainTreeView.setVisibility(View.GONE);
		activity.gridView.setVisibility(View.VISIBLE);
	}
}
