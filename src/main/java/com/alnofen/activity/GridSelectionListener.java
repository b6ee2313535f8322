/*
 * Tells gameAdapter which grid position is currently selected, for example after D-pad movement.
 * Clearing the selection does nothing.
 */
package com.alnofen.activity;

import android.view.View;
import android.widget.AdapterView;

class GridSelectionListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;
	
	GridSelectionListener(MainActivity mainActivity){
		activity=mainActivity;
	}
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
		activity.gameAdapter.select(i);//得到focus的View的索引i,获取焦点变化
	}
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}}
