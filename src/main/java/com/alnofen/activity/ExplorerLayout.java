/*
 * Vertical root layout for FileExplorer, with the select button on top and the file list below.
 * The explorer's listView must exist before this is built.
 */
package com.alnofen.activity;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

class ExplorerLayout extends LinearLayout {
	final FileExplorer explorer;

	ExplorerLayout(FileExplorer fileExplorer, Context context,Button selectButton){
		super(context);
		explorer = fileExplorer;
		setOrientation(LinearLayout.VERTICAL);
		addView(selectButton);
		addView(fileExplorer.listView);
	}
}
