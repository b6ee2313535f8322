package com.alnofen.treeview;

/**
 * Fills a TreeStateManager from nodes given in display order with their levels.
 */
public class TreeBuilder<T> {
	private final TreeStateManager<T> manager;
	private T lastAdded;

	public TreeBuilder(TreeStateManager<T> manager) {
		this.manager = manager;
	}

	/**
	 * Adds id under the last added node that is one level up (level 0 adds a top node). When the
	 * level skips a step, the node goes under the deepest such ancestor there is.
	 */
	public void sequentiallyAddNextNode(T id, int level) {
		T parent = lastAdded;
		while (parent != null && manager.getLevel(parent) >= level) {
			parent = manager.getParent(parent);
		}
		manager.addChild(parent, id);
		lastAdded = id;
	}
}
