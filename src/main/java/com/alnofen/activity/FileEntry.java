/*
 * One row of the file list: label is what toString returns and what the row shows, and iconRes is
 * the row's left drawable.
 */
package com.alnofen.activity;

class FileEntry {
	public FileEntry(FileExplorer fileExplorer, String name,Integer icon){
		owner = fileExplorer;
		label = name;
		iconRes = icon;
	}
	
	public int iconRes;
	final public FileExplorer owner;
	public String label;
	@Override
	public String toString(){
		return label;
		
	}
}
