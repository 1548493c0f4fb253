package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity 基类
 */
public class TelnoTixBaseActivity extends AppCompatActivity {

    protected Resources resource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resource = getResources();
    }
}
