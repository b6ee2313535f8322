/*
 * Tracks GameListAct's scroll state and first visible row. While the list is loaded and being
 * scrolled, an overlay shows the upper-cased first letter of the top row's title. The overlay is
 * hidden once scrolling goes idle.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alnofen.fba4hd.R;

// 滚动时在浮层显示首行标题的首字母
class ScrollListener implements AbsListView.OnScrollListener {
	final GameListAct activity;

	ScrollListener(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any non-idle state, whether touch scroll or fling, counts as scrolling.
		activity.scrolling = scrollState != SCROLL_STATE_IDLE;
		if (!activity.scrolling) {
			activity.overlayText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Recorded on every scroll callback, even when no scroll gesture is active.
		activity.lastPosition = firstVisibleItem;
		// Nothing is read before the list is loaded or while it has no rows. Child 0 is the top
		// visible row.
		if (activity.scrolling && activity.loaded && activity.fileList.getChildCount() > 0) {
			TextView title = (TextView) activity.fileList.getChildAt(0).findViewById(R.id.GameTitle);
			String text = title.getText().toString();
			// An empty title leaves the overlay as it was. A title "mslug" shows "M".
			if (text.length() > 0) {
				activity.overlayText.setText(text.substring(0, 1).toUpperCase());
				activity.overlayText.setVisibility(View.VISIBLE);
			}
		}
	}
}
