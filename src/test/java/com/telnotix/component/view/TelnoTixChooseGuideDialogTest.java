/*
 * Opens the map guide dialog on a bare host activity and checks which app rows are shown. It then
 * taps rows and reads the data Uri of each started route Intent. Amap and Tencent get both points
 * converted to GCJ-02, Baidu gets the raw point, and reopening the same dialog must not convert
 * the points again.
 */
package com.telnotix.component.view;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Map guide sheet (the shop map screen, not in the tree, is the host): lists the enabled map apps and
 * starts the chosen app's route Intent with the shop's Baidu (BD-09) point converted to GCJ-02 where that app wants it.
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixChooseGuideDialogTest extends ShopTestSupport {

	/**
	 * Origin and destination in Baidu coordinates, the form the dialog receives them in.
	 */
	private static final LatLng ME = new LatLng(39.90, 116.39);
	private static final LatLng SHOP = new LatLng(39.915, 116.404);

	/**
	 * Idles before the click so the shown dialog is attached, idles after it so the click's work
	 * runs, then asserts the tap closed the dialog.
	 */
	private static Uri tap(Activity host, Dialog dialog, int id) {
		shadowOf(Looper.getMainLooper()).idle(); // 弹框先画出来（挂到窗口上）再点
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return shadowOf(host).getNextStartedActivity().getData();
	}

	private static void assertNear(double expected, String actual) {
		// A 1e-4 tolerance keeps the checks independent of how many digits the Uri carries.
		assertEquals(expected, Double.parseDouble(actual), 1e-4);
	}

	@Test
	public void listsEnabledAppsAndStartsRouteWithConvertedPoints() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// With the flags true, false, true, the asserts below expect the Tencent and Amap rows to
		// be shown and the Baidu row to be hidden.
		TelnoTixChooseGuideDialog guide = new TelnoTixChooseGuideDialog(host, ME, SHOP, true, false, true);
		guide.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_choose_tencentmap).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.tv_choose_baidumap).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_choose_amap).getVisibility());

		Uri amap = tap(host, dialog, R.id.tv_choose_amap);
		assertEquals("amapuri", amap.getScheme());
		assertNear(39.89377, amap.getQueryParameter("slat"));
		assertNear(116.38357, amap.getQueryParameter("slon"));
		assertNear(39.90866, amap.getQueryParameter("dlat"));
		assertNear(116.39763, amap.getQueryParameter("dlon"));
		assertEquals("0", amap.getQueryParameter("t"));

		// 同一个弹框再选一次：坐标不被再转换一遍；腾讯声明 GCJ-02
		guide.show();
		Uri qq = tap(host, dialog, R.id.tv_choose_tencentmap);
		assertEquals("qqmap://map/routeplan", qq.toString().substring(0, qq.toString().indexOf('?')));
		// This full-precision value matches the Amap destination, so the stored point was
		// converted once, not twice.
		assertEquals("39.90865673957631,116.39762729119315", qq.getQueryParameter("tocoord"));
		assertEquals("2", qq.getQueryParameter("coord_type"));
	}

	/** Baidu takes its own coordinates unconverted; with no origin the route starts at the user's place. */
	@Test
	public void baiduKeepsBaiduPointAndNoOriginIsAskedFor() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TelnoTixChooseGuideDialog guide = new TelnoTixChooseGuideDialog(host, null, SHOP, true, true, true);
		guide.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("39.915,116.404", tap(host, dialog, R.id.tv_choose_baidumap).getQueryParameter("location"));
		guide.show();
		// With a null origin, the Amap start name is "我的位置".
		assertEquals("我的位置", tap(host, dialog, R.id.tv_choose_amap).getQueryParameter("sname"));
	}
}
