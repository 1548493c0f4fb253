/*
 * Lists scan records taken once from the SweepRecordManager singleton in onCreate. An anonymous
 * adapter fills each row with type, content and a formatted time. The back arrow closes the
 * screen. The adapter reads the records field directly, so changing that list requires
 * notifyDataSetChanged before the rows refresh.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.adapter.SweepRecordManager;
import com.telnotix.hamster.model.SweepRecord;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 扫描记录
 */
public class TelnoTixSweepRecordActivity extends TelnoTixBaseActivity {

    private ArrayList<SweepRecord> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_record);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.sweep_record);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getCount calls records.size(), so getRecords must return a list and never null.
        records = SweepRecordManager.getInstance(this).getRecords();
        ListView listView = (ListView) findViewById(R.id.sweep_record_list);
        // The ListView shows this view in its own place whenever the adapter count is zero.
        listView.setEmptyView(findViewById(R.id.sweep_record_empty));
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return records.size();
            }

            @Override
            public Object getItem(int position) {
                return records.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids do not stay attached to a record when the
                // list changes.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, and all three texts are set again below, so no text
                // from an earlier record is left behind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(TelnoTixSweepRecordActivity.this).inflate(R.layout.item_sweep_record, parent, false);
                }
                SweepRecord record = records.get(position);
                ((TextView) convertView.findViewById(R.id.tv_sweep_type)).setText(record.getType());
                ((TextView) convertView.findViewById(R.id.tv_sweep_content)).setText(record.getContent());
                ((TextView) convertView.findViewById(R.id.tv_sweep_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", record.getTime()));
                return convertView;
            }
        });
    }
}
