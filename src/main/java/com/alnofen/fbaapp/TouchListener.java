/*
 * Dismisses GameListAct's category popup when the list is touched, if the popup exists and is
 * showing.
 */
package com.alnofen.fbaapp;

import android.view.MotionEvent;
import android.view.View;

// 触摸列表时关闭分类菜单
class TouchListener implements View.OnTouchListener {
	final GameListAct activity;

	TouchListener(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.categoryPopup != null && activity.categoryPopup.isShowing()) {
			activity.categoryPopup.dismiss();
		}
		// Returning false leaves the touch unconsumed, so the list still scrolls and clicks as
		// usual.
		return false;
	}
}
