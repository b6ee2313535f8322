/*
 * Lets game list rows show bitmaps: a Bitmap bound to an ImageView is set directly.
 */
package com.alnofen.fbaapp;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

// GameThumb 可以是图标文件解出的 Bitmap；其余交给 SimpleAdapter
class FileViewBinder implements SimpleAdapter.ViewBinder {
	final GameListAct activity;

	FileViewBinder(GameListAct gameListAct){
		activity=gameListAct;
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view instanceof ImageView && data instanceof Bitmap) {
			((ImageView) view).setImageBitmap((Bitmap) data);
			return true;
		}
		// Returning false lets SimpleAdapter do its default binding, such as text or a resource
		// id.
		return false;
	}
}
