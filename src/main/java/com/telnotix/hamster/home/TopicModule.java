/*
 * Lays out banner images in rows of columns images each, inside the header's LinearLayout, and
 * each tap opens that image's link through UrlRouter. setData rebuilds every row on each call, and
 * the advert subclasses change only columns.
 */
package com.telnotix.hamster.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnotix.hamster.model.BannerItem;
import com.telnotix.util.ImageLoader2;
import com.telnotix.util.router.UrlRouter;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 首页的专题：图片按 columns 列排开，点击打开图片的链接。广告位模块沿用它，只是列数不同。
 */
public class TopicModule extends BaseHomeSection<BannerItem> {

    /**
     * Read only in setData, so subclasses may set it after super() returns.
     */
    protected int columns = 1;
    private LinearLayout imagesLayout;

    public TopicModule(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        moduleView = LayoutInflater.from(activity).inflate(R.layout.home_module_images, null);
        imagesLayout = (LinearLayout) moduleView.findViewById(R.id.home_module_images);
    }

    public void setData(ArrayList<BannerItem> data) {
        // Old rows are cleared first, so repeated calls do not stack images.
        imagesLayout.removeAllViews();
        if (data == null || data.size() == 0) {
            moduleView.setVisibility(View.GONE);
            return;
        }
        moduleView.setVisibility(View.VISIBLE);
        // Row height is half the width of one cell: a 1080-pixel screen with 3 columns gives 1080
        // / 3 / 2 = 180 pixels.
        int height = getScreenWidth() / columns / 2;
        LinearLayout row = null;
        for (int i = 0; i < data.size(); i++) {
            // A new row starts at each multiple of columns; 5 images in 2 columns give rows of 2,
            // 2 and 1, and the lone image in the last row takes the full width because it holds
            // the row's only weight.
            if (i % columns == 0) {
                row = new LinearLayout(activity);
                imagesLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            }
            final BannerItem item = data.get(i);
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder stays when the item has no photo.
            imageView.setImageResource(R.drawable.home_image_placeholder);
            if (item.getPhoto() != null) {
                ImageLoader2.getInstance(activity).displayImage(imageView, item.getPhoto().getUrl());
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.getInstance().openUrl(activity, item.getUrl());
                }
            });
            // Zero width with weight 1 splits the row evenly among its images.
            row.addView(imageView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
