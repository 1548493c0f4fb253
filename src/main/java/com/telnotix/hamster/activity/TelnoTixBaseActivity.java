/*
 * Adds a second field, resource, filled from getResources() after BaseActivity's onCreate has set
 * up its own fields.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.os.Bundle;

/**
 * Activity 基类
 */
public class TelnoTixBaseActivity extends BaseActivity {

    protected Resources resource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resource = getResources();
    }
}
