/*
 * A long press on a save state deletes the state file and its .png picture, reloads the list and
 * reports the outcome.
 */
package com.alnofen.fbaapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alnofen.fba4hd.R;

import java.io.File;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final GameDetail activity;

	GridItemLongClickListener(GameDetail gameDetail){
		activity=gameDetail;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) {
		if(adapterView.getAdapter() != activity.stateAdapter){
			// Returns false for patch cells, so they are left to other handling.
			return false;
		}
		// 删除即时存档及其图片
		String save = activity.stateFiles.get(position);
		boolean delok = new File(save).delete();
		// The picture's delete result is ignored; the toast reports only the state file.
		new File(save + ".png").delete();
		// Reloads before notifying, so the adapter sees the new file list.
		activity.reloadStates();
		activity.stateAdapter.notifyDataSetChanged();
		Toast.makeText(activity, delok ? R.string.delete_success_msg : R.string.delete_fail_msg, Toast.LENGTH_SHORT).show();
		return true;
	}
}
