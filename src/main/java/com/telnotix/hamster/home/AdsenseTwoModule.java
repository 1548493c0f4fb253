/*
 * Topic image module with two images per row; columns is set after super() returns.
 */
package com.telnotix.hamster.home;

import android.app.Activity;

/**
 * 首页的广告位：每行 2 张图
 */
public class AdsenseTwoModule extends TopicModule {

    public AdsenseTwoModule(Activity activity) {
        super(activity);
        columns = 2;
    }
}
