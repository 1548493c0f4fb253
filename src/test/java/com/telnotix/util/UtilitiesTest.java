/*
 * Tests three utility classes under Robolectric with the shop server from ShopTestSupport: a
 * language choice stored in AppPrefs and applied as screens start, profile photos downloaded or
 * decoded, saved per user id and read back, and MD5 hex output. Photo files live under PHOTO_DIR.
 * Each test registers the ids it uses through photoUser, and the @After method deletes those files
 * and then any directories left empty. The @Before method clears the in-memory avatar of the
 * ProfilePhotoManager instance, so a bitmap from an earlier test cannot answer a lookup.
 */
package com.telnotix.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.hamster.activity.AboutUsActivity;
import com.telnotix.hamster.activity.MineVipCodeActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMobilebuyGoodsActivity;
import com.telnotix.hamster.coupon.TelnoTixCouponCenterFragmentActivity;
import com.telnotix.hamster.fragment.TelnoTixHomeFragment;
import com.telnotix.hamster.model.TelnoTix_USER;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LocaleUtil (language saved at start, applied to the next screen), ProfilePhotoManager (avatar downloaded
 * from the shop server or decoded from base64, saved per user id, shown on home and on the member card), Md5Util.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest extends ShopTestSupport {

	/**
	 * A relative path. The tests write and delete files here, so it must match where
	 * ProfilePhotoManager saves.
	 */
	private static final String PHOTO_DIR = "sdcard/android/data/com.ecmoban.android.shengtaiquanjing/profile_photo";
	private final List<String> uids = new ArrayList<>();
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshSingletons() throws Exception {
		// 每个测试是新的 Application：单例不能留着上一个测试的内存头像
		ProfilePhotoManager.getInstance().clearPhotoBitmap();
	}

	@After
	public void deletePhotos() {
		// Files are deleted first, because directories are deleted only when empty.
		for (String uid : uids) {
			new File(PHOTO_DIR, uid + ".jpg").delete();
		}
		// 只删空目录，从内往外
		for (File d = new File(PHOTO_DIR); d != null && d.delete(); d = d.getParentFile()) {
		}
	}

	@Test
	public void chosenLanguageIsAppliedToNextScreen() {
		// 启动时已保存系统语言；用户选择中文后，下一个界面用中文
		assertEquals(Locale.getDefault().getLanguage(), AppPrefs.getString(app, "setting", "local_language"));
		// Stores the choice under the "language" key, which is separate from "local_language", the
		// system language saved at start.
		AppPrefs.putString(app, "setting", "language", "zh");
		// 启动界面与两个基类（TelnoTixBaseActivity、TelnoTixBaseFragmentActivity）的界面同样用所选语言
		for (Class<? extends Activity> screen : Arrays.asList(TelnoTixMainActivity.class, TelnoTixMobilebuyGoodsActivity.class,
				TelnoTixCouponCenterFragmentActivity.class, AboutUsActivity.class)) {
			// applyLanguage 改的是共用的 Configuration：每个界面之前还原成系统语言
			app.getResources().getConfiguration().setLocale(Locale.getDefault());
			Activity a = start(screen);
			// Each screen's first configuration locale must be the chosen one; the simple name in
			// the message tells which screen failed.
			assertEquals(screen.getSimpleName(), Locale.SIMPLIFIED_CHINESE, a.getResources().getConfiguration().getLocales().get(0));
			assertTrue(LocaleUtil.isChineseLocale(a));
		}
	}

	@Test
	public void withoutChoiceSavedSystemLocaleIsApplied() {
		// 未选择语言：应用启动时保存的系统语言与国家
		AppPrefs.putString(app, "setting", "local_language_country", "GB");
		// With no choice saved, the locale is the saved system language with the country set
		// above; for example, a system language of en gives en_GB, which is not Chinese.
		AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals(new Locale(Locale.getDefault().getLanguage(), "GB"), a.getResources().getConfiguration().getLocales().get(0));
		assertFalse(LocaleUtil.isChineseLocale(a));
	}

	@Test
	public void downloadedAvatarShowsOnHomeAndMemberCard() throws Exception {
		JSONObject d = signUp("13800000801");
		JSONObject user = d.getJSONObject("user");
		// photoUser deletes any leftover file for this id and registers it for cleanup.
		String uid = photoUser(user.getString("id"));
		// Makes this user current before the main screen starts.
		SessionManager.getInstance(app).saveSession(d.getString("token"), TelnoTix_USER.fromJson(user));
		TelnoTixMainActivity main = start(TelnoTixMainActivity.class);
		TelnoTixHomeFragment home = (TelnoTixHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
		// Keeps the drawable shown before the download, so await can see it being replaced.
		BitmapDrawable placeholder = (BitmapDrawable) home.avatarView.getDrawable();

		// 下载完成的事件让首页换上头像
		ProfilePhotoManager.getInstance().downloadProfilePhoto(user.getString("avatar_img"), uid);
		await(() -> home.avatarView.getDrawable() != placeholder);
		assertGreen(((BitmapDrawable) home.avatarView.getDrawable()).getBitmap());
		assertTrue(ProfilePhotoManager.getInstance().hasProfilePhoto(uid));

		// 换成第二个用户：会员码页从保存的文件读回他自己的头像（红色），不是内存里上一个用户的
		JSONObject d2 = signUp("13800000802");
		// A 4x4 red bitmap is written as a JPEG at quality 100 into the second user's file.
		// Reading it back gives a pixel whose red is above 230 and whose green is below 30.
		Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		red.eraseColor(0xFFFF0000);
		try (FileOutputStream out = new FileOutputStream(new File(PHOTO_DIR, photoUser(d2.getJSONObject("user").getString("id")) + ".jpg"))) {
			red.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		SessionManager.getInstance(app).saveSession(d2.getString("token"), TelnoTix_USER.fromJson(d2.getJSONObject("user")));
		MineVipCodeActivity vip = Robolectric.buildActivity(MineVipCodeActivity.class).setup().get();
		int c = ((BitmapDrawable) ((android.widget.ImageView) vip.findViewById(R.id.vip_user_image)).getDrawable()).getBitmap().getPixel(1, 1);
		// Red comes from bits 16 to 23 and green from bits 8 to 15.
		assertTrue(Integer.toHexString(c), ((c >> 16) & 0xff) > 230 && ((c >> 8) & 0xff) < 30);
	}

	@Test
	public void base64AvatarIsSavedPerUserAndUnknownUserHasNone() throws Exception {
		byte[] png;
		// Builds the image URL from the server's prefix by swapping its "/?url=" tail for
		// "/files/shop.png".
		try (InputStream in = new URL(server.getUrlPrefix().replace("/?url=", "/files/shop.png")).openStream()) {
			png = in.readAllBytes();
		}
		ProfilePhotoManager m = ProfilePhotoManager.getInstance();
		// Sends the bytes through base64, so the bitmap comes from decodeBase64Bitmap.
		Bitmap b = m.decodeBase64Bitmap(Base64.encodeToString(png, Base64.DEFAULT));
		final Object[] got = new Object[1];
		// The manager reports through this main-looper handler. The one-element array lets the
		// anonymous class store the message object.
		Handler told = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = msg.obj;
			}
		};
		m.saveProfilePhoto(b, photoUser("util-b64"), told);
		// Idling the main looper delivers the posted message before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("save_profile_succeed", got[0]);

		// Clearing memory forces getProfileBitmap to read the saved file. An id that was never
		// saved has no file and gives null.
		m.clearPhotoBitmap();
		assertGreen(m.getProfileBitmap("util-b64"));
		m.clearPhotoBitmap();
		assertFalse(m.hasProfilePhoto("util-none"));
		assertNull(m.getProfileBitmap("util-none"));

		// 文件打不开（此处同名的是个目录）：不保存，也不报成功
		got[0] = null;
		// A directory with the file's name makes opening the output stream fail.
		new File(PHOTO_DIR, photoUser("util-dir") + ".jpg").mkdirs();
		m.saveProfilePhoto(b, "util-dir", told);
		shadowOf(Looper.getMainLooper()).idle();
		// got stays null, so no success message was delivered.
		assertNull(got[0]);
	}

	@Test
	public void md5HexOfBytes() {
		// Expects lowercase hex, 32 digits for the 16-byte digest; the second input is empty.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.toMd5Hex("abc".getBytes()));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.toMd5Hex(new byte[0]));
	}

	/** The test owns (and afterwards deletes) the photo file of this uid. */
	private String photoUser(String uid) {
		uids.add(uid);
		// Removes a leftover file from an earlier run, so each test starts with no saved photo.
		new File(PHOTO_DIR, uid + ".jpg").delete();
		return uid;
	}

	/** The server's avatar: 4x4 sea green (JPEG keeps it close). */
	static void assertGreen(Bitmap b) {
		assertEquals(4, b.getWidth());
		int c = b.getPixel(1, 1);
		// Only the width is checked for size. Each channel of pixel (1,1) must be within 11 of
		// 0x2E, 0x8B and 0x57, which allows for JPEG loss.
		assertTrue(Integer.toHexString(c), Math.abs(((c >> 16) & 0xff) - 0x2E) < 12 && Math.abs(((c >> 8) & 0xff) - 0x8B) < 12
				&& Math.abs((c & 0xff) - 0x57) < 12);
	}
}
