/*
 * Configures the shared Universal Image Loader; MainActivity.onCreate calls it before binding
 * views.
 */
package com.alnofen.net;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.alnofen.fba4hd.R;

public class ImageLoaderSetup{
    public static void initImageLoader(Context context) {
        // Defaults for every display: show default_face while loading or for an empty URI, and
        // cache in memory and on disk. Images fade in over 300 ms whether they come from network,
        // disk or memory. They are stretched to exactly the target size and decoded as RGB_565,
        // which uses two bytes per pixel and has no alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_face)
                .showImageForEmptyUri(R.drawable.default_face)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(300, true, true,true))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        
        // WeakMemoryCache holds bitmaps through weak references, so the garbage collector can drop
        // them when memory is short.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache()).build();
    	
    	
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }	
}
