/*
 * Shows the home page's mobile-buy goods grid as a ListView header, with a more button that opens
 * the mobile-buy goods screen. setData shows or hides the content block and attaches a
 * MobileBuyGoodsAdapter to the grid. The header flag pairs each removal with an earlier add.
 */
package com.telnotix.hamster.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.hamster.activity.TelnoTixMobilebuyGoodsActivity;
import com.telnotix.hamster.adapter.MobileBuyGoodsAdapter;
import com.telnotix.hamster.model.MobileBuyItem;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

public class HomeMobileBuySection extends BaseHomeSection<MobileBuyItem> {

    private LinearLayout headerView;
    private TelnoTixMyGridView gridView;
    private MobileBuyGoodsAdapter adapter;
    /**
     * Set by addToListView and cleared by removeFromListView, so removal is skipped unless the
     * header was added.
     */
    private boolean headerAdded;
    private LinearLayout contentLayout;
    private LinearLayout moreButton;

    public HomeMobileBuySection(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_mobile_buy, null);
        contentLayout = (LinearLayout) headerView.findViewById(R.id.homefragment_mb);
        moreButton = (LinearLayout) headerView.findViewById(R.id.mobile_getmore);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TelnoTixMobilebuyGoodsActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        gridView = (TelnoTixMyGridView) headerView.findViewById(R.id.mymb_item);
    }

    public void addToListView(ListView listView) {
        listView.addHeaderView(headerView);
        headerAdded = true;
    }

    public void removeFromListView(ListView listView) {
        if (headerAdded) {
            listView.removeHeaderView(headerView);
            headerAdded = false;
        }
    }

    public void setData(ArrayList<MobileBuyItem> data) {
        // Null or empty data hides the content block but leaves any existing adapter attached.
        if (data != null && data.size() != 0) {
            contentLayout.setVisibility(View.VISIBLE);
            // The adapter is created and attached on the first non-empty call; later calls notify
            // the existing adapter.
            if (adapter == null) {
                adapter = new MobileBuyGoodsAdapter(activity);
                adapter.setList(data);
                gridView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }
}
