/*
 * Drives the about-us screen against the shop server. The phone, site url and info rows come from
 * the server's config. The call row asks for confirmation and the CALL_PHONE permission before
 * dialing, and the website row opens the web view. A second test seeds the static config cache to
 * cover a config without a phone.
 */
package com.telnotix.hamster.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.hamster.model.ShopConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About us: the server's shop config (phone, site url) and shop info rows; call and website taps.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest extends ShopTestSupport {

	@Test
	public void showsServerConfigAndInfoThenCallsAndOpensSite() {
		// Clearing the static cache makes the screen load the config from the server.
		ShopConfigCache.set(null);
		AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class, new Intent()).setup().get();
		TextView phone = (TextView) activity.findViewById(R.id.mine_official_phone);
		View expand = activity.findViewById(R.id.ll_mine_expand);
		// Waits until both the phone text and the expanded info rows have arrived.
		await(() -> "400-000-0000".equals(phone.getText().toString()) && expand.getVisibility() == View.VISIBLE);
		String site = ((TextView) activity.findViewById(R.id.mine_official_siteurl)).getText().toString();
		// The site url points at the files page of the loopback test server.
		assertTrue(site.startsWith("http://127.0.0.1:") && site.endsWith("/files/index.html"));
		assertTrue(TelnoTixMainActivityTest.visibleTexts(expand).containsAll(java.util.Arrays.asList("关于我们", "配送说明", "售后服务")));

		// 拨打客服电话：先确认；没有 CALL_PHONE 权限时先申请，拒绝不拨，允许后拨
		activity.findViewById(R.id.mine_official_service).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) confirm.findViewById(R.id.confirm_message)).getText().toString().contains("400-000-0000"));
		confirm.findViewById(R.id.confirm_ok).performClick();
		// Confirming without the permission must request exactly CALL_PHONE.
		ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
		assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(ask.requestedPermissions));
		// Discards the Intent that the request itself started, so the next check sees only a call.
		shadowOf(activity).getNextStartedActivity(); // 系统的权限申请界面
		activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		// A denial must start nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The permission is granted on the application as well as reported in the result.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		// 已有权限：确认后直接拨
		activity.findViewById(R.id.mine_official_service).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
		// No new permission request is needed this time; confirming dials at once.
		assertEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());

		activity.findViewById(R.id.mine_official_website).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(site, web.getStringExtra("url"));
		// The web view receives the same site url shown on the screen, along with a fixed title.
		assertEquals("官方网站", web.getStringExtra("title"));
	}

	/** A cached config is shown at once; with no phone the service row only shows a tip. */
	@Test
	public void cachedConfigWithoutPhoneShowsTip() {
		// An empty ShopConfig has no phone, and the screen uses this cached config without waiting
		// for a server reply.
		ShopConfigCache.set(new ShopConfig());
		Activity activity = Robolectric.buildActivity(AboutUsActivity.class, new Intent()).setup().get();
		activity.findViewById(R.id.mine_official_service).performClick();
		Toast tip = ShadowToast.getLatestToast();
		assertEquals("暂无客服电话", ((TextView) tip.getView()).getText().toString());
		// No confirmation dialog opens when there is no phone.
		assertNull(ShadowDialog.getLatestDialog());
		// Resets the static cache so later tests load the config from the server.
		ShopConfigCache.set(null);
	}
}
