/*
 * Inflates the quick-entry grid layout in initView and adds it to a ListView as a header when
 * asked.
 */
package com.telnotix.hamster.home;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.hamster.model.QuickEntryItem;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

public class HomeQuickEntrySection extends BaseHomeSection<QuickEntryItem> {

    private LinearLayout headerView;
    public Resources resources;

    private int selectedIndex = 0;
    private boolean expanded = true;

    public HomeQuickEntrySection(Activity activity) {
        super(activity);
        // Resources are read from the activity at construction and kept in a public field for use
        // after the constructor.
        resources = activity.getResources();
    }

    @Override
    protected void initView() {
        super.initView();
        headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.quick_new_item_gridview, null);
    }

    public void addToListView(ListView listView) {
        listView.addHeaderView(headerView);
    }

    public void setData(ArrayList<QuickEntryItem> data) {

    }
}
