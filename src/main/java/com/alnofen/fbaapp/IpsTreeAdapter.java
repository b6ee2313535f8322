package com.alnofen.fbaapp;

import com.alnofen.treeview.TreeStateManager;

import java.util.Set;

/**
 * The patch tree adapter GameDetail keeps beside TreeAdapter; it shows the tree the same way.
 */
class IpsTreeAdapter extends TreeAdapter {

	IpsTreeAdapter(GameDetail gameDetail, Set<Long> expanded, TreeStateManager<Long> treeStateManager, int levels){
		super(gameDetail, expanded, treeStateManager, levels);
	}
}
