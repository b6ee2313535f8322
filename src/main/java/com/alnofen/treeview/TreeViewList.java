package com.alnofen.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView for a tree: an item click is handed to its AbstractTreeViewAdapter first.
 */
public class TreeViewList extends ListView {

	public TreeViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof AbstractTreeViewAdapter) {
			((AbstractTreeViewAdapter<?>) adapter).handleItemClick(view, position);
		}
		return super.performItemClick(view, position, id);
	}
}
