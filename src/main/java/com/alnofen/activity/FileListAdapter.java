/*
 * Shows each FileEntry's label with its icon on the left. The icon is read from explorer.entries
 * at the same position, so the adapter's array and entries must be the same.
 */
package com.alnofen.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class FileListAdapter extends ArrayAdapter<FileEntry> {

	FileListAdapter(FileExplorer fileExplorer,Context context,int resource, int textViewResourceId, FileEntry[] objects) {
		super(context,resource,textViewResourceId,objects);
		
		explorer = fileExplorer;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		
		TextView textView = (TextView)view.findViewById(android.R.id.text1);
		textView.setCompoundDrawablesWithIntrinsicBounds(explorer.entries[position].iconRes, 0, 0, 0);
		final float scale = explorer.getResources().getDisplayMetrics().density;
		// Converts 5 dp to pixels with rounding: at density 1.5 this gives 7.5 + 0.5 = 8 px.
		textView.setCompoundDrawablePadding((int)(5*scale+0.5f));
		
		return view;
	}
	
	final FileExplorer explorer;
}
