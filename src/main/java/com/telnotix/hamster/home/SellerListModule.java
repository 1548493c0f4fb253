/*
 * Shows sellers in a grid inside a header view, fed by setData through the items list the adapter
 * also holds; the module stays hidden until data with at least one seller arrives.
 */
package com.telnotix.hamster.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.hamster.adapter.SellerListAdapter;
import com.telnotix.hamster.model.SellerInfo;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 首页的店铺列表，null 表示没有店铺，模块隐藏
 */
public class SellerListModule extends BaseHomeSection<SellerInfo> {

    private TelnoTixMyGridView gridView;
    private SellerListAdapter adapter;

    public SellerListModule(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        moduleView = LayoutInflater.from(activity).inflate(R.layout.home_sellerlist, null);
        gridView = (TelnoTixMyGridView) moduleView.findViewById(R.id.home_seller_grid);
        adapter = new SellerListAdapter(activity, items);
        gridView.setAdapter(adapter);
        // Hidden from the start, so a header that is added but never filled takes no space.
        moduleView.setVisibility(View.GONE);
    }

    /**
     * Gives callers the adapter, which works on the same items list as this module.
     */
    public SellerListAdapter getAdapter() {
        return adapter;
    }

    public void setData(ArrayList<SellerInfo> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        moduleView.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
