/*
 * Topic image module with three images per row; columns is set after super() returns.
 */
package com.telnotix.hamster.home;

import android.app.Activity;

/**
 * 首页的广告位：每行 3 张图
 */
public class AdsenseThreeModule extends TopicModule {

    public AdsenseThreeModule(Activity activity) {
        super(activity);
        columns = 3;
    }
}
