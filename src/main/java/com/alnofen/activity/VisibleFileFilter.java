/*
 * Keeps only names that are plain files or folders and not hidden, for FileExplorer's listing.
 * Anything else, such as a name that no longer exists, is rejected.
 */
package com.alnofen.activity;

import java.io.File;
import java.io.FilenameFilter;

class VisibleFileFilter implements FilenameFilter {
	
	VisibleFileFilter(FileExplorer fileExplorer){
		explorer = fileExplorer;
	}
	@Override
	public boolean accept(File directory, String filename) {
		File f = new File(directory, filename);
		
		// must be directory or file
		if (!f.isFile() && !f.isDirectory()) {
			return false;
		}
		
		// must not be hidden
		if (f.isHidden()) {
			return false;
		}
		
		return true;
	}
	
	final FileExplorer explorer;
}
