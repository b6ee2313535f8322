/*
 * A SimpleAdapter for the game list rows that also keeps the owning list activity; SimpleAdapter
 * does the binding.
 */
package com.alnofen.fbaapp;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

// 游戏列表的行；图标由 FileViewBinder 绑定
class FileListAdapter extends SimpleAdapter {
	final GameListAct activity;

	FileListAdapter(GameListAct gameListAct, Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		activity=gameListAct;
	}
}
