package com.alnofen.fbaapp;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
	final GameDetail activity;

	GridScrollListener(GameDetail gameDetail){
		activity=gameDetail;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.lastPosition = firstVisibleItem;
		if(view.getAdapter() != activity.ipsAdapter){
			return;
		}
		// Frees the patch images outside the visible cells; the adapter decodes them again when
		// they come back into view.
		int last = Math.min(firstVisibleItem + visibleItemCount, activity.ipsAdapter.getCount());
		activity.recycleBitmaps(0, firstVisibleItem);
		activity.recycleBitmaps(last, activity.ipsAdapter.getCount());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
