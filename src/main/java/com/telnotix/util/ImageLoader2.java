/*
 * Wraps the shared Universal Image Loader with one set of display options. Every call shows the
 * same placeholder while loading, for a missing url and on failure, and caches images in memory
 * and on disk. The first getInstance call also initialises the library if that has not happened
 * yet.
 */
package com.telnotix.util;

import android.content.Context;
import android.widget.ImageView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载（Universal Image Loader），参数顺序是 (ImageView, url)。
 * 加载中、没有地址或失败时显示占位图。
 */
public class ImageLoader2 {

    private static ImageLoader2 instance;
    private DisplayImageOptions options;

    private ImageLoader2(Context context) {
        // The global loader is initialised only once, with the application context so the passed
        // screen is not held.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.home_image_placeholder)
                .showImageForEmptyUri(R.drawable.home_image_placeholder)
                .showImageOnFail(R.drawable.home_image_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static ImageLoader2 getInstance(Context context) {
        // Once the instance exists, contexts passed by later callers are ignored.
        if (instance == null) {
            instance = new ImageLoader2(context);
        }
        return instance;
    }

    public void displayImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
