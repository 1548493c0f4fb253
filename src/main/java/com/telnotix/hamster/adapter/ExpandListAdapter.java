/*
 * Adapter over a caller-owned list of shop info entries; each row shows the entry's image through
 * Universal Image Loader and its title. The list is stored, not copied, so changes the caller
 * makes appear after notifyDataSetChanged. All rows share one set of display options.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.hamster.model.TelnoTix_SHOP_INFO;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 关于我们：商店信息列表适配器（持有调用方的列表对象）
 */
public class ExpandListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TelnoTix_SHOP_INFO> shopInfoList;
    // 图片未加载、为空或失败时显示占位图
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.shape_shop_info_image)
            .showImageForEmptyUri(R.drawable.shape_shop_info_image)
            .showImageOnFail(R.drawable.shape_shop_info_image)
            .build();

    public ExpandListAdapter(Context context, ArrayList<TelnoTix_SHOP_INFO> shopInfoList) {
        this.context = context;
        this.shopInfoList = shopInfoList;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty one yields no rows.
        return shopInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from each entry's own id, so they follow the data rather than the row
        // position.
        return shopInfoList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled without a holder, so findViewById runs on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_info, parent, false);
        }
        TelnoTix_SHOP_INFO info = shopInfoList.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.shop_info_image);
        // Universal Image Loader ties the load to this ImageView, so a newer call for a recycled
        // row takes over from the earlier pending one.
        ImageLoader.getInstance().displayImage(info.getImage(), image, options);
        ((TextView) convertView.findViewById(R.id.shop_info_title)).setText(info.getTitle());
        return convertView;
    }
}
