/*
 * Shows goods in a horizontal RecyclerView inside a list header. setData copies the given goods
 * into the items list shared with the adapter and hides the whole module when there are none.
 */
package com.telnotix.hamster.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.telnotix.hamster.adapter.HotSellAdapter;
import com.telnotix.hamster.model.GoodsItem;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 首页的团购商品：横向列表，点击进入商品详情
 */
public class GroupbuyModule extends BaseHomeSection<GoodsItem> {

    private RecyclerView recyclerView;
    private HotSellAdapter adapter;

    public GroupbuyModule(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        moduleView = LayoutInflater.from(activity).inflate(R.layout.home_module_goods, null);
        recyclerView = (RecyclerView) moduleView.findViewById(R.id.home_module_goods_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same items list that setData clears and refills, so
        // notifyDataSetChanged is enough to refresh it; giving items a new list would leave the
        // adapter on the old one.
        adapter = new HotSellAdapter(activity, items);
        recyclerView.setAdapter(adapter);
    }

    public void setData(ArrayList<GoodsItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Null and an empty list both end here with no items, so both hide the module.
        moduleView.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
