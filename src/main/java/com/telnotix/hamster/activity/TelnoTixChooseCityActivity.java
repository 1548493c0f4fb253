/*
 * The city is parsed once in onCreate into a field that the click handler reuses. A missing, empty
 * or unparsable value leaves that field null. The view then shows the please-select text, and a
 * tap only closes the screen without writing or posting anything.
 */
package com.telnotix.hamster.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telnotix.hamster.model.LocalCity;
import com.telnotix.util.event.TelnoTixEventMessage;
import com.ecmoban.android.shengtaiquanjing.R;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 选择城市：没有城市列表的数据来源，只显示当前城市（"userInfo" 的 localString）。
 * 点击它即选定：写回 localString 并发出 refresh_sendarea。extra chooseagain 表示从首页再次选择。
 */
public class TelnoTixChooseCityActivity extends AppCompatActivity {

    private boolean chooseAgain;
    private SharedPreferences prefs;
    private LocalCity city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_plain);
        // The extra must equal the literal string chooseagain; any other value, or none, keeps the
        // default exit animation.
        chooseAgain = "chooseagain".equals(getIntent().getStringExtra("chooseagain"));
        prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        ((TextView) findViewById(R.id.plain_title)).setText(R.string.home_choose_city);
        TextView cityView = (TextView) findViewById(R.id.plain_body);
        try {
            String localString = prefs.getString("localString", "");
            // The default is an empty string, so a missing key skips parsing instead of failing.
            if (!TextUtils.isEmpty(localString)) {
                city = LocalCity.fromJson(new JSONObject(localString));
            }
        } catch (Exception e) {
            // Malformed JSON, or a failure inside fromJson, is only logged, and city stays null.
            e.printStackTrace();
        }
        cityView.setText(city != null ? city.getCityName() : getString(R.string.please_select));
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (city != null) {
                    try {
                        // commit() writes synchronously, so the saved city is already stored when
                        // listeners react to the event posted next.
                        prefs.edit().putString("localString", city.toJson().toString()).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posted whenever a city exists, even if writing it back threw.
                    EventBus.getDefault().post(new TelnoTixEventMessage("refresh_sendarea"));
                }
                // The screen closes whether or not a city was chosen.
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        if (chooseAgain) {
            // Called right after super.finish(), where overridePendingTransition takes effect, to
            // replace the exit animation with the bottom slide.
            overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        }
    }
}
