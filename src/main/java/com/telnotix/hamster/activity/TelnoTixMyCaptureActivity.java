/*
 * Barcode scanner screen that builds on a capture activity base. It styles the system bars, links
 * the record button to the scan history screen, and handles each decoded code. The decoded text is
 * matched by prefix, saved as a SweepRecord through the shared history manager, and then used to
 * open a goods detail, a category list or an in-app web page.
 */
package com.telnotix.hamster.activity;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.itguy.zxingportrait.CaptureActivity;

import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.adapter.SweepRecordManager;
import com.telnotix.hamster.model.SweepRecord;
import com.ecmoban.android.shengtaiquanjing.R;
import com.google.zxing.Result;
import com.umeng.message.PushAgent;

/**
 * 二维码扫描
 */
public class TelnoTixMyCaptureActivity extends CaptureActivity {

	    /**
	     * Both prefixes are compared against the lower-cased scan text, so they must stay lower
	     * case to match. Their lengths are also used to cut the id out of the original text.
	     */
	    private final String goodsUrlPrefix  ="https://app.shop.example/goods.php?id=";
	    private final String categoryUrlPrefix  ="https://app.shop.example/category.php?id=";
	    /**
	     * Set in onCreate; handleScanResult relies on it being set before the first decode.
	     */
	    private SweepRecordManager         historyManager;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			PushAgent.getInstance(this).onAppStart();
			setNavigationBarStyle();
			setStatusBarStyle();
			DisplayMetrics displaysMetrics = new DisplayMetrics();
			TelnoTixMyCaptureActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
			// topView1, record and beepManager are fields of the base class.
			topView1.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));	
			record.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		
					Intent intent = new Intent(TelnoTixMyCaptureActivity.this, TelnoTixSweepRecordActivity.class);
					startActivity(intent);
				}
			});
			historyManager = SweepRecordManager.getInstance(TelnoTixMyCaptureActivity.this);
		}

		/**
		 * Only runs on API 28 and above, where navigation bar divider colors exist. Any night mode
		 * other than MODE_NIGHT_YES, including auto, gets the light white bar. Each branch
		 * replaces the whole system UI visibility flag set instead of adding to it.
		 */
		private void setNavigationBarStyle() {
			// 原生系统
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
				int nightMode = uiModeManager.getNightMode();
				if (nightMode != UiModeManager.MODE_NIGHT_YES) {
					// 白天
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
					getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
					getWindow().setNavigationBarDividerColor(Color.parseColor("#dddddd"));
				} else {
					// 夜晚
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
					getWindow().setNavigationBarColor(Color.parseColor("#000000"));
					getWindow().setNavigationBarDividerColor(Color.parseColor("#000000"));
				}
			}
		}

		private void setStatusBarStyle() {
		    // setStatusBarColor only takes effect once the window draws system bar backgrounds, so
		    // the flag is added first.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        Window window = getWindow();
		        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		        window.setStatusBarColor(getResources().getColor(R.color.public_theme_color_normal));
		    }
		}

	@Override
	public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
		beepManager.playBeepSoundAndVibrate();
		String  contents =result.getText();//获取条码内容
		// Prefix matching uses a lower-cased copy, while the untouched text is passed on so the
		// ids and URLs keep their case.
		handleScanResult(contents.toLowerCase(),contents);
	}
	
	@Override
	public void finish() {
		// finish is overridden so every exit, including the back key, uses the left-push
		// animation.
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		super.finish();
	}
	/**
	 * 重写完KeyDown事件后，再添加一个返回主页面的动画效果
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity here, and the key event is still passed to the base class
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		    this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Records the scanned contents and opens the goods detail, the goods list
     * or a web page depending on the URL prefix.
     *
     * @param resultString
     *            The contents in lower case, used for the prefix checks.
     * @param contents
     *            The contents of the barcode.
     */
    public void handleScanResult(String resultString, String contents) {
        // indexOf(...)==0 is a starts-with test. If the text is the goods prefix followed by 42,
        // the first branch matches and goods_id becomes "42". A record is added for every scan,
        // including web text that openWebPage then declines to open.
        SweepRecord sweepRecord=new SweepRecord();
        sweepRecord.setContent(contents);
        if(resultString.indexOf(goodsUrlPrefix)==0){
            sweepRecord.setType("商品详情");
            openGoodsDetail(contents);
        }else if(resultString.indexOf(categoryUrlPrefix)==0){
            sweepRecord.setType("商品列表");
            openCategoryList(contents);
        }else{
            sweepRecord.setType("链接");
            openWebPage(contents);
        }
        historyManager.addRecord(sweepRecord);
    }
    
    public void openGoodsDetail(String contents){
        Intent intent=new Intent(this,TelnoTixGoodsDetailActivity.class);
        // The prefixes are ASCII, so lower-casing does not change their length. Cutting the
        // original text at the prefix length therefore leaves exactly the id, in its original
        // case.
        contents=contents.substring(goodsUrlPrefix.length());
        intent.putExtra("goods_id",contents);
        startActivity(intent);
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
    
    public void openCategoryList(String contents){
        Intent intent=new Intent(this,TelnoTixGoodsListActivity.class);
        contents=contents.substring(categoryUrlPrefix.length());
        intent.putExtra("category_id",contents);
        startActivity(intent);
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
    
    public void openWebPage(String contents){
        // Only http and https are opened. Plain text, or another scheme such as tel, has a
        // different or null scheme, so the method returns without navigating. equalsIgnoreCase
        // accepts a null scheme and returns false.
        String scheme = Uri.parse(contents).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        Intent intent=new Intent(this,TelnoTixWebViewActivity.class);
        intent.putExtra("url", contents);
        startActivity(intent);
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
	
}
