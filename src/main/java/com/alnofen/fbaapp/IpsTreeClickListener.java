package com.alnofen.fbaapp;

import android.view.View;

class IpsTreeClickListener implements View.OnClickListener {
	final GameDetail activity;

	IpsTreeClickListener(GameDetail gameDetail){
		activity=gameDetail;
	}

	@Override
	public void onClick(View v) {
		// Rebinds the rows, so check boxes changed in the patch grid are shown.
		activity.treeAdapter.notifyDataSetChanged();
		activity.gridView.setVisibility(View.GONE);
		activity.mainTreeView.setVisibility(View.VISIBLE);
	}
}
