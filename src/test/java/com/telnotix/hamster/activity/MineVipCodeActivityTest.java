/*
 * Tests the member-code screen against the stub shop server. Each test first signs a fresh mobile
 * up and stores its token and user in the session singleton, so the activity built afterwards
 * reads that user. Helpers read a view's text, or click a view and return the class of the
 * activity that click started. The first test checks the masked and full numbers, the bar code
 * content, the wallet links, and that the refresh countdown stops on destroy. The second covers
 * the pay-app buttons and the signed-out links, and the third a saved avatar photo.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.telnotix.ShopTestSupport;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member code of the signed-in user: card, numbers, bar code, avatar, links and the pay apps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineVipCodeActivityTest extends ShopTestSupport {

	/**
	 * Signs up through the shared support, then builds the user from the reply's "user" object. It
	 * saves that user with the reply's token, so any screen created after this call sees a
	 * signed-in user. It returns the user so a test can use its id.
	 */
	private static TelnoTix_USER signIn(String mobile) throws Exception {
		JSONObject d = signUp(mobile);
		TelnoTix_USER user = TelnoTix_USER.fromJson(d.getJSONObject("user"));
		SessionManager.getInstance(RuntimeEnvironment.getApplication()).saveSession(d.getString("token"), user);
		return user;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the view, then takes the next started activity from the shadow. Taking it removes it
	 * from the queue, so back-to-back calls each see only their own click. If the click starts
	 * nothing, the intent is null and the call throws, which fails the test.
	 */
	private static String next(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheSignedInUsersCardAndLinks() throws Exception {
		signIn("13700000021");
		MineVipCodeActivity activity = Robolectric.buildActivity(MineVipCodeActivity.class, new Intent()).setup().get();
		// The card holder line keeps the first three and last four digits, so 13700000021 becomes
		// 137****0021. A new user has zero points, balance and red packets, and the balance is
		// shown with two decimals.
		assertEquals("持卡人：137****0021", text(activity, R.id.mine_phone));
		assertEquals("0", text(activity, R.id.mine_wallet_integral));
		assertEquals("¥0.00", text(activity, R.id.mine_wallet_balance));
		assertEquals("0", text(activity, R.id.mine_wallet_redpaper));
		assertEquals("137****0021    点击查看数字", text(activity, R.id.mine_phone_code));
		// Each click toggles between the masked and the full number, so two clicks return to the
		// masked form.
		activity.findViewById(R.id.mine_phone_code).performClick();
		assertEquals("13700000021   点击隐藏数字", text(activity, R.id.mine_phone_code));
		activity.findViewById(R.id.mine_phone_code).performClick();
		assertEquals("137****0021    点击查看数字", text(activity, R.id.mine_phone_code));

		// 条形码的内容就是手机号
		Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_barCode)).getDrawable()).getBitmap();
		// Copies the ARGB pixels row by row, with stride equal to the width, so zxing can read
		// them. decode throws if it finds no code, which fails the test.
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		assertEquals("13700000021", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

		// While signed in, the wallet links, the settings entry and the avatar each go straight to
		// their own screen.
		assertEquals(TelnoTixMyPurseActivity.class.getName(), next(activity, R.id.mine_wallet_integral_ll));
		assertEquals(TelnoTixAccountActivity.class.getName(), next(activity, R.id.mine_wallet_balance_ll));
		assertEquals(TelnoTixRedpapperListActivity.class.getName(), next(activity, R.id.mine_wallet_redpaper_ll));
		assertEquals(TelnoTixSettingActivity.class.getName(), next(activity, R.id.act_scan_item_explain));
		assertEquals(TelnoTixCustomercenterActivity.class.getName(), next(activity, R.id.vip_user_image));

		// 关掉会员码页：刷新倒计时随之停下
		ActivityController<MineVipCodeActivity> closed = Robolectric.buildActivity(MineVipCodeActivity.class, new Intent()).setup();
		// Two seconds of looper time let the countdown run before its text is captured. If it kept
		// ticking after destroy, the five further seconds would change that text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		String shown = text(closed.get(), R.id.mine_time);
		closed.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(shown, text(closed.get(), R.id.mine_time));
	}

	/** Weixin and Alipay open when installed, else a download tip; signed out, the wallet links ask for login. */
	@Test
	public void payAppsAndSignedOutLinks() throws Exception {
		signIn("13700000022");
		MineVipCodeActivity activity = Robolectric.buildActivity(MineVipCodeActivity.class, new Intent()).setup().get();
		// Neither pay app is registered in the shadow package manager yet, so both clicks end in
		// the install-tip toasts.
		activity.findViewById(R.id.mine_wx).performClick();
		assertEquals("请先安装微信", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		activity.findViewById(R.id.mine_zf).performClick();
		assertEquals("请先安装支付宝", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

		// Registers the pay app's login component with a MAIN/LAUNCHER filter in the shadow
		// package manager. The click must then start exactly that component.
		ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.AlipayLogin");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, launcher);
		assertEquals(alipay.getClassName(), next(activity, R.id.mine_zf));

		// An empty token and a null user sign the session out while the same activity instance
		// stays open.
		SessionManager.getInstance(activity).saveSession("", null);
		int[] ids = {R.id.mine_wallet_integral_ll, R.id.mine_wallet_balance_ll, R.id.mine_wallet_redpaper_ll};
		// The expected request codes follow the order of ids: points and red packets use 101, and
		// balance uses 1.
		int[] codes = {101, 1, 101};
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			// Each click must start the login screen for a result. Taking that result off the
			// queue keeps the next round of the loop clean.
			ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(TelnoTixLoginActivity.class.getName(), login.intent.getComponent().getClassName());
			assertEquals(codes[i], login.requestCode);
		}
	}

	/** A saved profile photo is the avatar. */
	@Test
	public void showsTheSavedProfilePhoto() throws Exception {
		TelnoTix_USER user = signIn("13700000023");
		// The photo is written under a relative "sdcard" directory. made records whether that
		// directory was absent, so cleanup removes the tree only when this test created it.
		File dir = new File("sdcard");
		boolean made = !dir.exists();
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		try {
			ProfilePhotoManager.getInstance().saveProfilePhoto(photo, user.getId(), null);
			MineVipCodeActivity activity = Robolectric.buildActivity(MineVipCodeActivity.class, new Intent()).setup().get();
			// assertSame demands the very Bitmap instance that was saved, not a bitmap decoded
			// again from the file.
			assertSame(photo, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.vip_user_image)).getDrawable()).getBitmap());
		} finally {
			// Cleanup runs in finally, so the file, the manager's bitmap and any created directory
			// are handled even when an assertion fails.
			new File(dir, "android/data/com.ecmoban.android.shengtaiquanjing/profile_photo/" + user.getId() + ".jpg").delete();
			ProfilePhotoManager.getInstance().clearPhotoBitmap();
			if (made) {
				deleteTree(dir);
			}
		}
	}

	/**
	 * Deletes depth first, because a directory must be empty before delete succeeds. listFiles
	 * returns null for a plain file, which ends the recursion.
	 */
	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		f.delete();
	}
}
