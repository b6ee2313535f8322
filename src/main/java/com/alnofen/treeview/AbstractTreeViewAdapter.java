package com.alnofen.treeview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows the visible nodes of a TreeStateManager, one row each, indented by level. A click on a node
 * with children expands or collapses it.
 */
public abstract class AbstractTreeViewAdapter<T> extends BaseAdapter {
	protected final Activity activity;
	protected final TreeStateManager<T> treeStateManager;
	protected final int numberOfLevels;
	private final int indentWidth;

	public AbstractTreeViewAdapter(Activity activity, TreeStateManager<T> treeStateManager, int numberOfLevels) {
		this.activity = activity;
		this.treeStateManager = treeStateManager;
		this.numberOfLevels = numberOfLevels;
		// 20 dp per level.
		indentWidth = (int) (20 * activity.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The row for the node id; the padding on its left is set afterwards from the node's level.
	 */
	public abstract View getNewChildView(T id, View convertView, ViewGroup parent);

	public T getTreeId(int position) {
		return treeStateManager.getVisibleList().get(position);
	}

	@Override
	public int getCount() {
		return treeStateManager.getVisibleList().size();
	}

	@Override
	public Object getItem(int position) {
		return getTreeId(position);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T id = getTreeId(position);
		View view = getNewChildView(id, convertView, parent);
		// Levels deeper than numberOfLevels are indented as the last one.
		int level = Math.min(treeStateManager.getLevel(id), numberOfLevels - 1);
		view.setPadding(indentWidth * level, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
		return view;
	}

	/**
	 * Called by TreeViewList on an item click: a node with children is expanded or collapsed.
	 */
	public void handleItemClick(View view, int position) {
		T id = getTreeId(position);
		if (!treeStateManager.getChildren(id).isEmpty()) {
			if (treeStateManager.isExpanded(id)) {
				treeStateManager.collapse(id);
			} else {
				treeStateManager.expand(id);
			}
			notifyDataSetChanged();
		}
	}
}
