/*
 * Backs the game grid with a list of maps, one per game. Each cell shows the thumbnail URI through
 * the Universal Image Loader singleton, plus the title and name texts. The position passed to
 * select() gets the R.color.main_cell_selected background. setItems only swaps the list, so the
 * caller must call notifyDataSetChanged afterwards.
 */
package com.alnofen.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnofen.fba4hd.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One cell per game: GameThumb (an image URI), GameTitle and GameName. The cell chosen by
 * select() gets a different background.
 */
public class GameGridAdapter extends BaseAdapter {
	final Context context;
	/**
	 * Null until the first setItems. The map keys read are GameThumb, GameTitle and GameName.
	 */
	private ArrayList<HashMap<String, Object>> items;
	/**
	 * -1 matches no position, so no cell is highlighted at first.
	 */
	private int selected = -1;

	public GameGridAdapter(Context c) {
		context = c;
	}

	/**
	 * Only keeps the list (it may be called off the main thread); the caller notifies.
	 */
	public void setItems(ArrayList<HashMap<String, Object>> list) {
		// Does not notify, so it can be called off the main thread. The grid only sees the new
		// list after a notify on the main thread.
		items = list;
	}

	public void select(int position) {
		selected = position;
		// Notifies at once, so the highlight moves on the next redraw.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid can be attached before any items exist.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Only called for positions below getCount, so items is non-null whenever this runs.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused; a new one is inflated only when none is offered.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.game_grid_item, parent, false);
		HashMap<String, Object> item = items.get(position);
		ImageLoader.getInstance().displayImage((String) item.get("GameThumb"),
				(ImageView) convertView.findViewById(R.id.grid_thumb));
		((TextView) convertView.findViewById(R.id.grid_title)).setText((String) item.get("GameTitle"));
		((TextView) convertView.findViewById(R.id.grid_name)).setText((String) item.get("GameName"));
		// Resource 0 clears the background, so a recycled cell does not keep an old highlight.
		convertView.setBackgroundResource(position == selected ? R.color.main_cell_selected : 0);
		return convertView;
	}
}
