/*
 * Shows the home page's new goods as a horizontal RecyclerView inside a ListView header. initView
 * inflates the layout, hides the content until data arrives, sets a horizontal layout manager,
 * points the more button at the promotional goods screen with type new, and chooses the Chinese or
 * English title. setData reveals the content and attaches a NewGoodsAdapter the first time, then
 * notifies that adapter on later calls.
 */
package com.telnotix.hamster.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixPromotionalGoodsActivity;
import com.telnotix.hamster.adapter.NewGoodsAdapter;
import com.telnotix.hamster.model.GoodsItem;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 首页的新品上架
 */
public class HomeNewGoodsSection extends BaseHomeSection<GoodsItem> {

    private LinearLayout headerView;
    private LinearLayout contentLayout;
    private LinearLayout moreButton;
    private RecyclerView recyclerView;
    private NewGoodsAdapter adapter;
    private boolean headerAdded;
    private ImageView titleImage;
    private TextView titleText;

    public HomeNewGoodsSection(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.new_goods_putaway, null);
        contentLayout = (LinearLayout) headerView.findViewById(R.id.new_goods_putaway_in_layout);
        moreButton = (LinearLayout) headerView.findViewById(R.id.newgoods_getmore);

        recyclerView = (RecyclerView) headerView.findViewById(R.id.horizontallistview1);
        // Hidden from the start so an empty block does not show before setData receives goods.
        contentLayout.setVisibility(View.GONE);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TelnoTixPromotionalGoodsActivity.class);
                intent.putExtra("type", "new");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        // The layout manager is set once here, so setData only has to supply the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // 根据语言设置title
        titleImage = (ImageView) headerView.findViewById(R.id.new_goods_img);
        titleText = (TextView) headerView.findViewById(R.id.new_goods_txt);
        // Locale.equals needs both language and country to match, so only zh_CN shows the Chinese
        // title; zh_TW, for example, gets the English title.
        if (activity.getResources().getConfiguration().locale.equals(Locale.CHINA)) {
            titleImage.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.new_goods_english_txt).setVisibility(View.GONE);
        } else {
            titleImage.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            headerView.findViewById(R.id.new_goods_english_txt).setVisibility(View.VISIBLE);
        }
    }

    public void addToListView(ListView listView) {
        listView.addHeaderView(headerView);
        headerAdded = true;
    }

    public void removeFromListView(ListView listView) {
        // Removes only a header that addToListView added, as recorded by headerAdded.
        if (headerAdded) {
            listView.removeHeaderView(headerView);
            headerAdded = false;
        }
    }

    public void setData(ArrayList<GoodsItem> data) {
        // Null or empty data hides the content again but keeps any adapter already attached.
        if (data != null && data.size() != 0) {
            contentLayout.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new NewGoodsAdapter(activity, data);
                recyclerView.setAdapter(adapter);
            } else{
                adapter.notifyDataSetChanged();
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }
}
