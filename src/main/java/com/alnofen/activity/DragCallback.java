/*
 * Passes drawer drag events to MainActivity. The icon's alpha is set to 1 - percent, so a drag at
 * 0.25 shows it at 0.75. When a drag finishes, the icon shakes.
 */
package com.alnofen.activity;

import com.alnofen.view.DragListener;
import com.nineoldandroids.view.ViewHelper;

class DragCallback implements DragListener{
	final MainActivity activity;
	DragCallback(MainActivity mainActivity){
		activity=mainActivity;
	}
	@Override
	public void onDragStart() {
		// 当主界面开始滑动时，触发的方法
		// 各视图要进行的设置可以在这里设定
	}

	@Override
	public void onDragMoved(float percent) {
		ViewHelper.setAlpha(activity.iconView, 1 - percent);// 当滑动时，实时的实施改变透明度
	}

	@Override
	public void onDragFinished() {// 当拖动完成时，回调
		activity.shakeIcon();
	}
}
