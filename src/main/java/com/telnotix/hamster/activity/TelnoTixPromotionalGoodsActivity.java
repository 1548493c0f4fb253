/*
 * Shows the home plain layout, picking the title from the type extra and echoing the raw type text
 * in the body.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;

/**
 * 促销商品（type = "promotion"）或新品（type = "new"）
 */
public class TelnoTixPromotionalGoodsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_plain);
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.plain_title)).setText("new".equals(type) ? R.string.home_new_goods : R.string.home_promote_goods);
        ((TextView) findViewById(R.id.plain_body)).setText(type);
    }
}
