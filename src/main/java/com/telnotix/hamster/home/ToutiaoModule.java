/*
 * Cycles one headline at a time in a TextView, advancing every 3000 ms through a Handler that
 * reposts the same Runnable, and a tap opens the headline shown. startScroll and stopScroll switch
 * the cycle, setData replaces the list and returns to the first headline, and release drops every
 * pending post on the handler.
 */
package com.telnotix.hamster.home;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnotix.hamster.model.ToutiaoItem;
import com.telnotix.util.router.UrlRouter;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 首页头条：每 3 秒换一条，点击打开当前一条的链接
 */
public class ToutiaoModule extends BaseHomeSection<ToutiaoItem> {

    private TextView titleView;
    /**
     * Index of the headline shown; setData resets it to 0.
     */
    private int current;
    private Handler handler;
    private Runnable scrollRunnable;

    public ToutiaoModule(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        moduleView = LayoutInflater.from(activity).inflate(R.layout.home_toutiao, null);
        titleView = (TextView) moduleView.findViewById(R.id.home_toutiao_title);
        handler = new Handler();
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                // With no items the runnable only reschedules itself; with 3 items current steps
                // 0, 1, 2, 0.
                if (items.size() > 0) {
                    current = (current + 1) % items.size();
                    showCurrent();
                }
                // Reposting itself keeps the cycle going until removeCallbacks or release clears
                // it.
                handler.postDelayed(this, 3000);
            }
        };
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an index past the end, as when the list is empty.
                if (current < items.size()) {
                    UrlRouter.getInstance().openUrl(activity, items.get(current).getUrl());
                }
            }
        });
    }

    public void setData(ArrayList<ToutiaoItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        current = 0;
        moduleView.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
        showCurrent();
    }

    private void showCurrent() {
        titleView.setText(items.size() > 0 ? items.get(current).getTitle() : "");
    }

    /**
     * isTheme true: the module takes the given colour as its background.
     */
    public void setThemeColor(boolean isTheme, int rgb) {
        if (isTheme) {
            moduleView.setBackgroundColor(rgb);
        }
    }

    public void startScroll() {
        // Removing first keeps repeated startScroll calls from queuing two cycles at once.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, 3000);
    }

    public void stopScroll() {
        handler.removeCallbacks(scrollRunnable);
    }

    public void release() {
        // A null token removes every callback and message on this handler, not only
        // scrollRunnable.
        handler.removeCallbacksAndMessages(null);
    }
}
