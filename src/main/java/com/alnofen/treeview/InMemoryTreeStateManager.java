/*
 * Stores each node's parent, level, children and expanded flag in a HashMap, with top-level ids
 * kept in order. Every change clears the cached visible list, and getVisibleList rebuilds it on
 * demand. The rebuild walks the top nodes depth-first, descending only into expanded nodes.
 */
package com.alnofen.treeview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the whole tree in maps. The visible list is rebuilt only after a change.
 */
public class InMemoryTreeStateManager<T> implements TreeStateManager<T> {

	/**
	 * Per-node record. Parent and level are fixed when the node is added, and children keep
	 * insertion order.
	 */
	private static class Node<T> {
		final T parent;
		final int level;
		final List<T> children = new ArrayList<T>();
		boolean expanded;

		Node(T parent, int level) {
			this.parent = parent;
			this.level = level;
		}
	}

	private final Map<T, Node<T>> nodes = new HashMap<T, Node<T>>();
	private final List<T> topNodes = new ArrayList<T>();
	/**
	 * Null means stale. It is rebuilt on the next getVisibleList call.
	 */
	private List<T> visibleList;

	@Override
	public void addChild(T parent, T child) {
		// A null parent makes a top node at level 0. Otherwise the level is the parent's level
		// plus 1.
		if (parent == null) {
			topNodes.add(child);
			nodes.put(child, new Node<T>(null, 0));
		} else {
			// The parent must already have been added. An unknown parent gives null here, and the
			// next line throws NullPointerException.
			Node<T> parentNode = nodes.get(parent);
			parentNode.children.add(child);
			nodes.put(child, new Node<T>(parent, parentNode.level + 1));
		}
		visibleList = null;
	}

	@Override
	public T getParent(T id) {
		return nodes.get(id).parent;
	}

	@Override
	public List<T> getChildren(T id) {
		// Returns the node's live list rather than a copy.
		return nodes.get(id).children;
	}

	@Override
	public int getLevel(T id) {
		return nodes.get(id).level;
	}

	@Override
	public boolean isExpanded(T id) {
		return nodes.get(id).expanded;
	}

	@Override
	public void expand(T id) {
		nodes.get(id).expanded = true;
		visibleList = null;
	}

	@Override
	public void collapse(T id) {
		nodes.get(id).expanded = false;
		visibleList = null;
	}

	@Override
	public List<T> getVisibleList() {
		// Built lazily, so a batch of addChild or expand calls costs one rebuild.
		if (visibleList == null) {
			visibleList = new ArrayList<T>();
			addVisible(topNodes);
		}
		return visibleList;
	}

	/**
	 * Pre-order walk: with top nodes A (expanded, children B, C) and D, the list is A, B, C, D. A
	 * collapsed A gives A, D, even if B is itself expanded.
	 */
	private void addVisible(List<T> ids) {
		for (T id : ids) {
			visibleList.add(id);
			Node<T> node = nodes.get(id);
			if (node.expanded) {
				addVisible(node.children);
			}
		}
	}
}
