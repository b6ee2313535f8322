/*
 * Opens the screen for the tapped main-menu row. Position 0 starts FileExplorer for a result with
 * request code 0, which MainActivity.onActivityResult turns into a new ROM folder. Position 1
 * opens KeyMapAct, position 2 opens HelpAct, and other positions do nothing.
 */
package com.alnofen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnofen.fbaapp.HelpAct;
import com.alnofen.fbaapp.KeyMapAct;

//点击菜单
class MainMenuClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	
	MainMenuClickListener(MainActivity mainActivity){
		activity=mainActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int menuPosition,long id) {
		Intent intent=new Intent();											
		if(menuPosition==0){
			intent.setClass(activity, FileExplorer.class);
			activity.startActivityForResult(intent, 0);
		}
		else if(menuPosition==1){
			intent.setClass(activity, KeyMapAct.class);
			activity.startActivity(intent);
		}
		else if(menuPosition==2){		
			intent.setClass(activity, HelpAct.class);
			activity.startActivity(intent);
		}

	}
}
