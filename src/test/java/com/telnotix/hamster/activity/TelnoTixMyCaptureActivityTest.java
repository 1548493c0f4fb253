/*
 * Feeds the scan screen QR bitmaps drawn with zxing through decodeImage, so no camera is needed,
 * and checks which activity each decoded text starts. The first test also follows the record
 * button to the record screen and checks its single row. The second checks routing by prefix in
 * any letter case, and that every scan is stored by SweepRecordManager, even one that opens
 * nothing.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnotix.ShopTestSupport;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.adapter.SweepRecordManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan: a QR image is decoded and routed by its prefix; each scan is kept and listed by the record screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixMyCaptureActivityTest extends ShopTestSupport {

	/** Draws text as a QR code with zxing core. */
	private static Bitmap qr(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		// Sizes the bitmap from the matrix, so it matches whatever dimensions the encoder
		// returned.
		Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) {
				// Each set module is drawn black and every other pixel white; x is the column and
				// y the row.
				b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		return b;
	}

	private static Intent scan(TelnoTixMyCaptureActivity activity, String text) throws Exception {
		activity.decodeImage(qr(text));
		// Returns null when the decoded text starts no activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void goodsCodeOpensDetailAndIsListedInRecords() throws Exception {
		TelnoTixMyCaptureActivity activity = Robolectric.buildActivity(TelnoTixMyCaptureActivity.class, new Intent()).setup().get();
		// The id after the goods prefix becomes the goods_id extra.
		Intent detail = scan(activity, "https://app.shop.example/goods.php?id=101");
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("goods_id"));

		// 扫描记录按钮（CaptureActivity 的 record）
		for (View v : activity.findViewById(android.R.id.content).getTouchables()) {
			if (v instanceof TextView && "扫描记录".contentEquals(((TextView) v).getText())) {
				v.performClick();
			}
		}
		Intent records = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixSweepRecordActivity.class.getName(), records.getComponent().getClassName());
		TelnoTixSweepRecordActivity list = Robolectric.buildActivity(TelnoTixSweepRecordActivity.class, records).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.sweep_record_list);
		// The record list holds only this test's one scan, with its type label and the raw text.
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(TelnoTixMainActivityTest.visibleTexts(rows.getAdapter().getView(0, null, rows))
				.containsAll(Arrays.asList("商品详情", "https://app.shop.example/goods.php?id=101")));
	}

	/** Prefixes match in any case and the id is cut after them; other http(s) opens the web page; plain text opens nothing. */
	@Test
	public void routesByPrefix() throws Exception {
		TelnoTixMyCaptureActivity activity = Robolectric.buildActivity(TelnoTixMyCaptureActivity.class, new Intent()).setup().get();
		// An upper-case prefix still routes to the goods list, and the id after the prefix becomes
		// the category_id extra.
		Intent list = scan(activity, "HTTPS://APP.SHOP.EXAMPLE/CATEGORY.PHP?ID=11");
		assertEquals(TelnoTixGoodsListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("11", list.getStringExtra("category_id"));

		Intent goods = scan(activity, "https://App.Shop.Example/goods.php?id=103");
		assertEquals("103", goods.getStringExtra("goods_id"));

		// An http link without a known prefix opens the web screen, with the full text as the url
		// extra.
		String link = "http://127.0.0.1/index.html";
		Intent web = scan(activity, link);
		assertEquals(TelnoTixWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(link, web.getStringExtra("url"));

		// Plain text starts nothing, but it is still recorded.
		assertNull(scan(activity, "hello"));
		assertEquals("链接", SweepRecordManager.getInstance(activity).getRecords().get(0).getType());
		// This test makes four scans and expects four records.
		assertEquals(4, SweepRecordManager.getInstance(activity).getRecords().size());
	}
}
