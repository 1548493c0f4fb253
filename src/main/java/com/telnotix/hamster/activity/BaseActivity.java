/*
 * Base activity that wraps its context with the user's chosen language before attaching. In
 * onCreate it then caches the resources, itself as context, the application and the SessionManager
 * singleton for subclasses.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ecmoban.android.shengtaiquanjing.TelnoTixApplication;
import com.telnotix.util.LocaleUtil;
import com.telnotix.util.SessionManager;

/**
 * Activity 基类：子类 onCreate 里可直接使用 resources、context、app、sessionManager
 */
public class BaseActivity extends AppCompatActivity {

    protected Resources resources;
    protected Context context;
    protected TelnoTixApplication app;
    protected SessionManager sessionManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens here rather than in onCreate, so that every resource lookup, including
        // inflating layouts, already sees the chosen locale.
        super.attachBaseContext(LocaleUtil.applyLanguage(newBase)); // 应用用户选择的语言
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields stay null until super.onCreate runs, so subclasses must call it before they
        // use any of them.
        resources = getResources();
        context = this;
        // The cast throws ClassCastException unless the running application object is a
        // TelnoTixApplication.
        app = (TelnoTixApplication) getApplication();
        sessionManager = SessionManager.getInstance(this);
    }

    /**
     * 子类在 setContentView 之后自行调用
     */
    public void initViews() {
    }
}
