/*
 * Topic image module with one image per row; columns is set after super() returns.
 */
package com.telnotix.hamster.home;

import android.app.Activity;

/**
 * 首页的广告位：每行 1 张图
 */
public class AdsenseOneModule extends TopicModule {

    public AdsenseOneModule(Activity activity) {
        super(activity);
        columns = 1;
    }
}
