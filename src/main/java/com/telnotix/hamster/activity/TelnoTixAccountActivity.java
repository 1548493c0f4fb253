/*
 * Shows the shared plain account layout with only its title set to the balance string; nothing is
 * loaded from the network or shown in the body.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;

/**
 * 我的余额
 */
public class TelnoTixAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_account_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(R.string.account_balance);
    }
}
