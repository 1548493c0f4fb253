/*
 * Shows a fixed messages screen: the shared plain layout with the messages title and the
 * no-message text as its body; nothing is loaded.
 */
package com.ecmoban.android.shengtaiquanjing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * 消息列表（没有本地消息时显示“暂无消息”）
 */
public class TelnoTixPushActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(R.string.home_messages);
        ((TextView) findViewById(R.id.plain_body)).setText(R.string.home_no_message);
    }
}
