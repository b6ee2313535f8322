/*
 * Handles a tap in the category popup: positions 0 to 2 set the category at once, while 3 and 4
 * open a sub-menu dialog whose listener sets it.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;

import com.alnofen.fba4hd.R;

class CategoryClickListener implements AdapterView.OnItemClickListener {
	final GameListAct activity;

	CategoryClickListener(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		// Positions follow categoryNames in showCategoryPopup. Board (3) and type (4) take effect
		// when their dialog is answered.
		activity.categoryPopup.dismiss();
		if (position == 3) {
			activity.showBoardMenu();
		} else if (position == 4) {
			activity.showTypeMenu();
		} else {
			// Indexed by position, so only positions 0 to 2 reach this array. For example, 2 shows
			// RomMyFavor and sets category 2, which filters by favorites.
			int[] textResIds = new int[] {
					R.string.RomAll,
					R.string.RomSupport,
					R.string.RomMyFavor,
			};
			AppConfig.categoryType = position;
			activity.menuButton.setText(textResIds[position]);
			activity.rescanGames();
		}
	}
}
