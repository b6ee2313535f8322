package com.alnofen.view;

public interface DragListener {
	void onDragStart();

	/**
	 * percent is the share of the menu shown: 0 hidden .. 1 shown.
	 */
	void onDragMoved(float percent);

	void onDragFinished();
}
