/*
 * Shows the category names as plain one-line list rows, using the platform's simple_list_item_1
 * layout.
 */
package com.alnofen.fbaapp;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

// 分类菜单的名称列表
class CategoryAdapter extends ArrayAdapter<String> {

	CategoryAdapter(Context context, List<String> names) {
		super(context, android.R.layout.simple_list_item_1, names);
	}
}
