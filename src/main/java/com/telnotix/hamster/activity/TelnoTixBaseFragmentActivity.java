/*
 * Extends BaseActivity by caching the application context in appContext once onCreate has run; the
 * field is null before then.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.os.Bundle;

/**
 * 带 Fragment 的 Activity 基类
 */
public class TelnoTixBaseFragmentActivity extends BaseActivity {

    protected Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
    }
}
