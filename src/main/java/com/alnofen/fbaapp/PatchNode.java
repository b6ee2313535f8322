package com.alnofen.fbaapp;

/**
 * A node of the IPS patch tree: a folder (a path prefix, ipsIndex -1) or a patch (a leaf, ipsIndex
 * indexes GameDetail's patch lists). Nodes sort by weight.
 */
public class PatchNode implements Comparable<PatchNode> {
	final GameDetail detail;
	public final boolean leaf;
	public final int ipsIndex;
	public final int weight;
	public final String path;//"/" 分隔的补丁树路径
	public int level;
	public String description;

	public PatchNode(GameDetail detail, boolean leaf, int ipsIndex, int weight, String path) {
		this.detail = detail;
		this.leaf = leaf;
		this.ipsIndex = ipsIndex;
		this.weight = weight;
		this.path = path;
	}

	@Override
	public int compareTo(PatchNode other) {
		return weight < other.weight ? -1 : (weight == other.weight ? 0 : 1);
	}
}
