package com.telnotix.hamster.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 带 Fragment 的 Activity 基类
 */
public class TelnoTixBaseFragmentActivity extends AppCompatActivity {

    protected Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
    }
}
