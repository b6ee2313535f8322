package com.alnofen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Slide menu: the first child is the menu panel, the second the main panel drawn over it.
 * close() moves the main panel aside (menu shown, status Open); open() puts it back (status Close).
 * A horizontal swipe moves the main panel and settles on the nearer side. Moves are instant.
 */
public class DragLayout extends FrameLayout {
	private DragListener listener;
	private DragStatus status = DragStatus.Close;
	private int offset;// how far the main panel is moved aside now
	private float downX, downY;
	private int downOffset;
	private boolean dragging;
	private final int touchSlop;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDragListener(DragListener dragListener) {
		listener = dragListener;
	}

	public DragStatus getStatus() {
		return status;
	}

	// how far the main panel moves aside when the menu is shown
	private int getRange() {
		return (int) (getWidth() * 0.6f);
	}

	private View mainPanel() {
		return getChildAt(1);
	}

	/**
	 * Shows the menu: status becomes Open.
	 */
	public void close() {
		settle(DragStatus.Open);
	}

	/**
	 * Hides the menu: status becomes Close.
	 */
	public void open() {
		settle(DragStatus.Close);
	}

	private void settle(DragStatus target) {
		if (status == target && !dragging)
			return;
		if (!dragging && listener != null)
			listener.onDragStart();
		dragging = false;
		status = target;
		moveTo(target == DragStatus.Open ? getRange() : 0);
		if (listener != null) {
			listener.onDragMoved(target == DragStatus.Open ? 1f : 0f);
			listener.onDragFinished();
		}
	}

	private void moveTo(int x) {
		offset = x;
		View main = mainPanel();
		if (main != null)
			main.offsetLeftAndRight(x - main.getLeft());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!dragging)
			offset = status == DragStatus.Open ? getRange() : 0;
		moveTo(offset);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOffset = offset;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
				startDrag();
			break;
		}
		return dragging;
	}

	private void startDrag() {
		if (dragging)
			return;
		dragging = true;
		if (listener != null)
			listener.onDragStart();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOffset = offset;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!dragging && Math.abs(dx) > touchSlop)
				startDrag();
			if (dragging) {
				int range = getRange();
				int x = Math.max(0, Math.min(range, downOffset + (int) dx));
				moveTo(x);
				if (listener != null && range > 0)
					listener.onDragMoved(x / (float) range);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging)
				settle(offset * 2 > getRange() ? DragStatus.Open : DragStatus.Close);
			return true;
		}
		return true;
	}
}
