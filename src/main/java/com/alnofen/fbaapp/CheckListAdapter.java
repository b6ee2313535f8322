package com.alnofen.fbaapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnofen.fba4hd.R;

import java.io.File;
import java.util.List;

/**
 * Grid cells for files that may have a "<path>.png" picture: mode 0 lists save states, mode 1 IPS
 * patches with a check box each. The context must be the GameDetail.
 */
class CheckListAdapter extends BaseAdapter {
	final GameDetail detail;
	final List<String> items;
	final String[] labels;
	final boolean[] checked;
	final int mode;

	CheckListAdapter(Context context, List<String> items, String[] labels, boolean[] checked, int mode){
		detail = (GameDetail) context;
		this.items = items;
		this.labels = labels;
		this.checked = checked;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The picture of an item, null when it has none. Patch pictures are kept in GameDetail.bitmapCache
	 * by patch path (GridScrollListener and onDestroy recycle them); state pictures change with each
	 * save, so they are decoded every time.
	 */
	private Bitmap loadImage(String path){
		Bitmap bmp = mode == 1 ? GameDetail.bitmapCache.get(path) : null;
		if(bmp == null && new File(path + ".png").exists()){
			bmp = GalleryAdapter.decodeFile(path + ".png", detail.thumbWidth, detail.thumbHeight);
			if(bmp != null && mode == 1){
				GameDetail.bitmapCache.put(path, bmp);
			}
		}
		return bmp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null){
			view = LayoutInflater.from(detail).inflate(R.layout.check_list_item, parent, false);
		}
		String path = items.get(position);
		ImageView image = (ImageView) view.findViewById(R.id.cellImage);
		image.setImageBitmap(loadImage(path));
		TextView label = (TextView) view.findViewById(R.id.cellLabel);
		CheckBox box = (CheckBox) view.findViewById(R.id.cellCheck);
		if(mode == 0){
			// 存档文件名以槽号结尾: <name>.<n>
			int n = Integer.parseInt(path.substring(path.lastIndexOf('.') + 1));
			label.setText(labels[n]);
			box.setVisibility(View.GONE);
		}else{
			label.setText(labels[position]);
			box.setVisibility(View.VISIBLE);
			box.setChecked(checked[position]);
			// A reused cell leaves the position it showed before.
			Integer old = (Integer) box.getTag();
			if(old != null && old < detail.checkBoxes.length && detail.checkBoxes[old] == box){
				detail.checkBoxes[old] = null;
			}
			box.setTag(position);
			detail.checkBoxes[position] = box;
		}
		return view;
	}
}
