/*
 * Shows a search screen whose body holds the keywords taken from the serialized filter extra, or
 * the hint when no keywords arrive.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.ecmoban.android.shengtaiquanjing.R;

/**
 * 搜索：显示传入的筛选条件（extra filter）的关键字
 */
public class TelnoTixSearchNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(R.string.home_search);
        TextView body = (TextView) findViewById(R.id.plain_body);
        body.setHint(R.string.home_search_hint);
        TelnoTix_FILTER filter = (TelnoTix_FILTER) getIntent().getSerializableExtra("filter");
        try {
            if (filter != null) {
                // Goes through the filter's JSON form; a missing keywords key makes optString
                // return an empty string, so the hint stays visible.
                body.setText(filter.toJson().optString("keywords"));
            }
        } catch (Exception e) {
            // A failure while building the JSON is only logged, and the body keeps its hint.
            e.printStackTrace();
        }
    }
}
