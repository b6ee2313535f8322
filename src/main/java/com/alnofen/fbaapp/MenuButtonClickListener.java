/*
 * The category button opens the category popup, passing the clicked view.
 */
package com.alnofen.fbaapp;

import android.view.View;

class MenuButtonClickListener implements View.OnClickListener {
	final GameListAct activity;

	MenuButtonClickListener(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public void onClick(View v) {
		activity.showCategoryPopup(v);
	}
}
