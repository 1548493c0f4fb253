/*
 * Shows the home plain layout with the seckill title only; the body stays as the layout defines
 * it, and no data is loaded.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;

/**
 * 秒杀
 */
public class TelnoTixSeckillActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(R.string.home_seckill);
    }
}
