/*
 * Handles taps in the explorer list. Position 0 moves currentDir to its parent; any other position
 * looks up entries[position] and descends into it when it is a folder; refreshList then rebuilds
 * the list.
 */
package com.alnofen.activity;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {
		
		final FileListView list;
		
		FileItemClickListener(FileListView fileListView){
			list = fileListView;
		}
		
		@Override
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			
			//第一项是"进入上级目录"，特殊处理
			if(position>0){
				list.explorer.selectedName = list.explorer.entries[position].label;
				File selectedFile = new File(list.explorer.currentDir + "/" + list.explorer.selectedName);

				// Tapping a plain file only records selectedName; the folder does not change.
				if(selectedFile.isDirectory()){
					
					//显示子文件夹
					
					list.explorer.entries = null;
					list.explorer.currentDir=new File(""+selectedFile);
					list.explorer.refreshList();
				}
			} else {
				if(position==0){
					// getParentFile returns null at the filesystem root, and the tap is then
					// ignored.
					File parentFile = list.explorer.currentDir.getParentFile();
		            if(parentFile != null){//防止“进入上级目录”时出现异常
		                  //进入上一层文件夹
		            	list.explorer.currentDir = parentFile;
		            	list.explorer.refreshList();
		            }
				}
			}
		}
	}
