/*
 * Builds its whole content from one TextView created in code, showing the category_id extra after
 * a fixed label; a missing extra appears as the text null.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * 分类商品列表：显示传入的分类id（category_id）
 */
public class TelnoTixGoodsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView categoryView = new TextView(this);
        categoryView.setText("category_id: " + getIntent().getStringExtra("category_id"));
        setContentView(categoryView);
    }
}
