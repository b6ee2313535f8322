package com.alnofen.net;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.alnofen.fba4hd.R;

public class ImageLoaderSetup{
    /**
     * MainActivity calls this in onCreate before initViews, so it runs before the game grid
     * adapter is created. Bitmaps use RGB_565, two bytes per pixel with no alpha.
     */
    public static void initImageLoader(Context context) {
        d_2 options = new f_2()
                .a(R.drawable.default_face)
                .b(R.drawable.default_face)
                .a(true).b(true)
                .a(new com.b.a.b.c.b_2(300, true, true,true))
                .a(com.b.a.b.a.e.EXACTLY_STRETCHED)
                .a(Bitmap.Config.RGB_565).a();
        
        com.b.a.b.h config = new com.b.a.b.j(context)
                .a(options)
                .a(new com.b.a.a.b.a.d()).a();
    	
    	
        // Initialize ImageLoader with configuration.
        com.b.a.b.g.a().a(config);
    }	
}
