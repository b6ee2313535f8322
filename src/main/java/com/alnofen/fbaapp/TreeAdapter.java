/*
 * Adapts the IPS patch tree for TreeViewList. Node ids are Long indexes into the static
 * GameDetail.treeNodes array, and each row shows the last segment of the node's path. Leaf rows
 * carry a checkbox bound to GameDetail.patchSelected at the node's ipsIndex. On a click, a leaf's
 * flag is flipped, the base class expands or collapses the node if it has children, and the node's
 * new expanded state is recorded in the shared expanded set.
 */
package com.alnofen.fbaapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnofen.fba4hd.R;
import com.alnofen.treeview.AbstractTreeViewAdapter;
import com.alnofen.treeview.TreeStateManager;

import java.util.Set;

/**
 * Rows of the IPS patch tree. Ids index GameDetail.treeNodes. A folder row expands or collapses;
 * a patch row (leaf) toggles GameDetail.patchSelected at its ipsIndex.
 */
class TreeAdapter extends AbstractTreeViewAdapter<Long> {
	final GameDetail detail;
	/**
	 * The same set is passed to every TreeAdapter, so expansion recorded by one adapter is seen by
	 * the others.
	 */
	final Set<Long> expanded;//展开的节点, 各adapter共用

	TreeAdapter(GameDetail gameDetail, Set<Long> expanded, TreeStateManager<Long> treeStateManager, int levels){
		super(gameDetail, treeStateManager, levels);
		detail = gameDetail;
		this.expanded = expanded;
	}

	@Override
	public long getItemId(int position) {
		// Uses the tree id as the row id, which fits the stable ids the base class declares.
		return getTreeId(position);
	}

	@Override
	public View getNewChildView(Long id, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null){
			view = LayoutInflater.from(detail).inflate(R.layout.tree_item, parent, false);
		}
		// Ids are array indexes, so every id given to the tree state manager must be a valid index
		// into treeNodes.
		PatchNode node = GameDetail.treeNodes[id.intValue()];
		TextView text = (TextView) view.findViewById(R.id.treeText);
		// Only the last path segment is shown: "a/b/c" gives "c", and a path without '/' is shown
		// whole.
		text.setText(node.path.substring(node.path.lastIndexOf('/') + 1));
		int arrow = 0;
		// An arrow appears only on nodes with children, up when expanded and down when collapsed.
		// Resource 0 clears any drawable left on a recycled row.
		if(!treeStateManager.getChildren(id).isEmpty()){
			arrow = treeStateManager.isExpanded(id) ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float;
		}
		text.setCompoundDrawablesWithIntrinsicBounds(arrow, 0, 0, 0);
		CheckBox box = (CheckBox) view.findViewById(R.id.treeCheck);
		// Visibility is set in both branches because rows are recycled between folders and
		// patches.
		if(node.leaf){
			box.setVisibility(View.VISIBLE);
			box.setChecked(GameDetail.patchSelected[node.ipsIndex]);
		}else{
			box.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void handleItemClick(View view, int position) {
		Long id = getTreeId(position);
		PatchNode node = GameDetail.treeNodes[id.intValue()];
		if(node.leaf){
			// The flag is flipped before the base class handles the click, and the checkbox on the
			// clicked row is updated at once rather than waiting for a redraw.
			GameDetail.patchSelected[node.ipsIndex] = !GameDetail.patchSelected[node.ipsIndex];
			((CheckBox) view.findViewById(R.id.treeCheck)).setChecked(GameDetail.patchSelected[node.ipsIndex]);
		}
		super.handleItemClick(view, position);
		// Read after super.handleItemClick, so the set holds the state after the toggle. Nodes
		// without children are never expanded and are removed.
		if(treeStateManager.isExpanded(id)){
			expanded.add(id);
		}else{
			expanded.remove(id);
		}
	}
}
