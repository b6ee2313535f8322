/*
 * Full-width list for FileExplorer. It keeps a link to the explorer so FileItemClickListener can
 * read its entries and change currentDir.
 */
package com.alnofen.activity;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

class FileListView extends ListView {
	
	final FileExplorer explorer;
	
	FileListView(FileExplorer fileExplorer, Context context){
		super(context);
		explorer = fileExplorer;
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		setOnItemClickListener(new FileItemClickListener(this));

	}
	
}
