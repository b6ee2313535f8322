/*
 * Returns the explorer's current folder as an absolute path in the path extra, with RESULT_OK,
 * then finishes. MainActivity.onActivityResult saves that folder and rescans.
 */
package com.alnofen.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectClickListener implements View.OnClickListener {
	
	final SelectButton button;
	
	SelectClickListener(SelectButton selectButton){
		button = selectButton;
	}
	
	@Override
	public void onClick(View v) {	
		
		Intent intent=new Intent();
		intent.putExtra("path", button.explorer.currentDir.getAbsolutePath());
		
		button.explorer.setResult(Activity.RESULT_OK, intent);
		button.explorer.finish();
	}
}
