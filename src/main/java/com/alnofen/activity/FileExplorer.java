/*
 * Lets the user browse folders, starting at /mnt/, and hand the current folder back to the caller.
 * onCreate builds the select button, a FileListView and an ExplorerLayout, then calls refreshList,
 * which scans currentDir and installs a new adapter. After a scan, entries holds the up-level row
 * at index 0 and the visible children after it. FileItemClickListener relies on this layout when
 * it changes currentDir and calls refreshList again.
 */
package com.alnofen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alnofen.fba4hd.R;

import java.io.File;
import java.io.FilenameFilter;

public class FileExplorer extends Activity {

	String selectedName;	
	ListView listView;
	ListAdapter adapter;
	FileEntry[] entries;

	File currentDir = new File("/mnt/");

	/**
	 * A missing currentDir only logs an error, so entries keeps its previous value when the new
	 * adapter is built.
	 */
	private void scanDirectory() {

		if (currentDir.exists()) {
			FilenameFilter filter = new VisibleFileFilter(this);//设置列表的过滤规则

			String[] entryNames = currentDir.list(filter);
			// A folder that cannot be read lists as empty, which leaves only the up-level row.
			if (entryNames == null)
				entryNames = new String[0]; // current directory could not be
			// accessed

			this.entries = new FileEntry[entryNames.length];
			for (int i = 0; i < entryNames.length; i++) {
				this.entries[i] = new FileEntry(this,entryNames[i], R.drawable.file_icon);

				File entryFile = new File(currentDir, entryNames[i]);
				if (entryFile.isDirectory()) {
					this.entries[i].iconRes = R.drawable.dir;
					Log.d("DIRECTORY", this.entries[i].label);
				} else {
					this.entries[i].iconRes = R.drawable.file_icon;
					Log.d("FILE", this.entries[i].label);
				}
			}

			// Shifts the children up one slot to make room for the up-level row, so three children
			// end at indexes 1 to 3.
			FileEntry[] newentries = new FileEntry[entries.length + 1];

			for (int i = 0; i < entries.length; i++) {
				newentries[i + 1] = entries[i];
			}
			// Add updir icon
			FileEntry upDir = new FileEntry(this,
					getResources().getString(R.string.upLevelDir),
					R.drawable.updir);

			newentries[0] = upDir;
			entries = newentries;

		} else {
			// 指定的路径不存在
			Log.e("FE_PATH", "path does not exist");
		}

		adapter = new FileListAdapter(this, this, android.R.layout.select_dialog_item, android.R.id.text1, this.entries);
	}
	
	public void refreshList() {
		scanDirectory();
		this.listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// selection button
		Button selectButton = new SelectButton(this,this);

		// file list
		listView = new FileListView(this,this);

		// root layout
		LinearLayout layout = new ExplorerLayout(this,this,selectButton);

		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT));

		refreshList();
	}
}
