package com.alnofen.treeview;

import java.util.List;

/**
 * Holds a tree of ids: each node's parent, children, level and expanded flag, and the list of the
 * nodes that are visible (the top nodes, plus the children of every expanded visible node).
 */
public interface TreeStateManager<T> {

	/**
	 * Adds child as the last child of parent; a null parent adds a top-level node.
	 */
	void addChild(T parent, T child);

	T getParent(T id);

	List<T> getChildren(T id);

	/** 0 for a top-level node. */
	int getLevel(T id);

	boolean isExpanded(T id);

	void expand(T id);

	void collapse(T id);

	/** The visible nodes, in display order. */
	List<T> getVisibleList();
}
