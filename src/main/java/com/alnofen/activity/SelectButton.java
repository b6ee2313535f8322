/*
 * Confirm button for FileExplorer, styled with btn_style and labelled DlgYes. Its click listener
 * reaches the explorer through the explorer field.
 */
package com.alnofen.activity;

import android.content.Context;
import android.widget.Button;

import com.alnofen.fba4hd.R;

class SelectButton extends Button {

	final FileExplorer explorer;

	SelectButton(FileExplorer fileExplorer,Context context){
		super(context);
		explorer = fileExplorer;
		setBackgroundResource(R.drawable.btn_style);
		setText(R.string.DlgYes );
		
		this.setOnClickListener(new SelectClickListener(this));
	}
	
}
