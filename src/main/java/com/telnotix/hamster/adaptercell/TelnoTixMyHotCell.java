/*
 * Row layout with two goods slots, whose child views are exposed as public fields for
 * HomeListAdapter to fill. The fields stay null until cellinit runs, so it must be called once
 * after inflation and before binding.
 */
package com.telnotix.hamster.adaptercell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;

/**
 * 一行两个商品的格子（home_myhotcell2）
 */
public class TelnoTixMyHotCell extends LinearLayout {

	public ImageView good_cell_photo_one;
	public ImageView good_cell_photo_two;
	public TextView good_cell_price_one;
	public TextView good_cell_price_two;
	public TextView good_info_one;
	public TextView good_info_two;
	public View good_cell_one;
	public View good_cell_two;

	public TelnoTixMyHotCell(Context context) {
		super(context);
	}

	/**
	 * This constructor is the one used when the cell is inflated from XML.
	 */
	public TelnoTixMyHotCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The children must already be inflated, so a call from a constructor would find none of them.
	 */
	public void cellinit() {
		good_cell_photo_one = (ImageView) findViewById(R.id.good_cell_photo_one);
		good_cell_photo_two = (ImageView) findViewById(R.id.good_cell_photo_two);
		good_cell_price_one = (TextView) findViewById(R.id.good_cell_price_one);
		good_cell_price_two = (TextView) findViewById(R.id.good_cell_price_two);
		good_info_one = (TextView) findViewById(R.id.good_info_one);
		good_info_two = (TextView) findViewById(R.id.good_info_two);
		good_cell_one = findViewById(R.id.good_cell_one);
		good_cell_two = findViewById(R.id.good_cell_two);
	}
}
