/*
 * Base for home-page sections: each subclass builds moduleView in initView, fills items, and is
 * attached to or detached from a ListView as a header view.
 */
package com.telnotix.hamster.home;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 首页各模块的基类：构造时调用 initView()，模块作为首页 ListView 的 header 加入和移除。
 */
public abstract class BaseHomeSection<T> {

    protected Activity activity;
    protected ArrayList<T> items = new ArrayList<>();
    /**
     * The header view of a module that uses the default add/remove below.
     */
    protected View moduleView;
    private boolean moduleAdded;

    public BaseHomeSection(Activity activity) {
        this.activity = activity;
        // initView runs inside this constructor, before subclass field initializers and
        // constructor bodies, so a subclass field set in initView must not have an initializer.
        initView();
    }

    protected void initView() {
    }

    protected int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void addToListView(ListView listView) {
        listView.addHeaderView(moduleView);
        moduleAdded = true;
    }

    public void removeFromListView(ListView listView) {
        // The flag makes removal a no-op when the view was never added or was already removed.
        if (moduleAdded) {
            listView.removeHeaderView(moduleView);
            moduleAdded = false;
        }
    }
}
