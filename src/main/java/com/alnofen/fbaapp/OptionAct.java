/*
 * Shows a list of three settings entries (screen, combination keys, key map) and starts the
 * matching activity when one is tapped.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alnofen.fba4hd.R;

// 设置：画面、组合键、按键映射
public class OptionAct extends Activity implements AdapterView.OnItemClickListener {

	// Same order as the labels in onCreate.
	static final Class<?>[] SCREENS = new Class<?>[] {
			GameSettingScreen.class,
			GameSettingCombiKey.class,
			KeyMapAct.class,
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with the AppManager singleton before the layout is set.
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.list_activity);
		// Each label's index is its row position, and onItemClick uses that position to index
		// SCREENS.
		String[] labels = new String[] {
				getResources().getString(R.string.OptionScreen),
				getResources().getString(R.string.OptionCombiKey),
				getResources().getString(R.string.OptionKeyMap),
		};
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		Intent intent = new Intent();
		// The row position indexes SCREENS directly, so the label array and SCREENS must keep the
		// same length and order. For example, row 2 opens KeyMapAct.
		intent.setClass(this, SCREENS[position]);
		startActivity(intent);
	}
}
