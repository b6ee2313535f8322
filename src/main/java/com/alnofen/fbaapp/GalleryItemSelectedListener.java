/*
 * Tracks which screenshot in the detail gallery is selected, so the detail screen's context menu
 * knows which image to act on. -1 means no image is selected.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final GameDetail activity;

	GalleryItemSelectedListener(GameDetail gameDetail){
		activity=gameDetail;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
		// Position indexes activity.imagePaths; the context menu deletes this image.
		activity.selectedImage = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		activity.selectedImage = -1;
	}
}
