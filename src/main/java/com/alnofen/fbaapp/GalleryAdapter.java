package com.alnofen.fbaapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.alnofen.fba4hd.R;

/**
 * One image per entry of GameDetail.imagePaths, decoded from its file.
 */
@SuppressWarnings("deprecation")
class GalleryAdapter extends BaseAdapter {
	final Context context;
	final GameDetail detail;

	GalleryAdapter(Context context, GameDetail gameDetail){
		this.context = context;
		detail = gameDetail;
	}

	/**
	 * Decodes an image file scaled down by a power of two while it stays at least width x height;
	 * null when the file cannot be decoded.
	 */
	static Bitmap decodeFile(String path, int width, int height){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if(opts.outWidth <= 0 || opts.outHeight <= 0){
			return null;
		}
		int sample = 1;
		while(opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height){
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	@Override
	public int getCount() {
		return detail.imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return detail.imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// screenSlice is the height; screenshots are wider than high, so the width is 4/3 of it.
		int height = detail.screenSlice;
		int width = height * 4 / 3;
		imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBackgroundResource(R.drawable.gallery_background);
		imageView.setPadding(4, 4, 4, 4);
		Bitmap bmp = decodeFile(detail.imagePaths.get(position), width, height);
		if(bmp != null){
			imageView.setImageBitmap(bmp);
		}else{
			imageView.setImageResource(R.drawable.games);//无法解码时用默认图
		}
		return imageView;
	}
}
