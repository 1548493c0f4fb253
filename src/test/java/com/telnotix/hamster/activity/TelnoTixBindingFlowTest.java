/*
 * Walks the mobile-binding screens as a user would, against the stub shop server. Each screen is
 * built from the intent the previous one started, text is typed into its fields, and await polls
 * until network replies arrive. The sms codes come from the stub server's record of what it sent.
 * Results travel back through receiveResult, and the outcome is read from the posted EventBus
 * events and the session. The tests cover a new mobile that signs up, an existing one that binds
 * after a wrong code and a resend, and malformed numbers that never leave the first screen.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.util.SessionManager;
import com.telnotix.util.event.TelnoTixEventMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a mobile: number -> captcha -> sms code, which signs up a new user or binds an existing one.
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixBindingFlowTest extends ShopTestSupport {

	/** Collects the events the screens post. */
	public static class Events {
		/**
		 * Holds the messages in the order they were posted.
		 */
		public final List<String> got = new ArrayList<>();

		/**
		 * This EventBus finds subscriber methods by the public onEvent name, so this class and
		 * method must be public.
		 */
		public void onEvent(TelnoTixEventMessage m) {
			got.add(m.getMessage());
		}
	}

	private static SessionManager session() {
		// Returns the session singleton of the test application, which every screen in the flow
		// shares.
		return SessionManager.getInstance(RuntimeEnvironment.getApplication());
	}

	private static void typeCode(Activity activity, String code) {
		// The second child of the code view is the EditText that takes the digits.
		EditText input = (EditText) ((ViewGroup) activity.findViewById(R.id.verificationcodeview)).getChildAt(1);
		// Clearing first makes the next setText a change from empty to the whole code, even when
		// the same code is typed twice.
		input.setText("");
		input.setText(code);
	}

	private static String latestTip() {
		Toast tip = ShadowToast.getLatestToast();
		// Returns null when no toast has shown since the last reset.
		return tip == null ? null : ((TextView) tip.getView()).getText().toString();
	}

	@Test
	public void newMobileSignsUpThroughTheThreeScreensAndSeesItsMemberCode() {
		// Resets the config cache to null and signs out, so the flow starts from a signed-out
		// user.
		ShopConfigCache.set(null);
		session().saveSession("", null);
		Events events = new Events();
		EventBus.getDefault().register(events);
		try {
			// The name, openid and type extras are carried on to later screens, as the openid
			// check on the code intent shows.
			Intent start = new Intent().putExtra("name", "微信用户").putExtra("openid", "wx-openid-11").putExtra("type", "sns_wechat");
			TelnoTixBindingMobileActivity mobileScreen = Robolectric.buildActivity(TelnoTixBindingMobileActivity.class, start).setup().get();
			((EditText) mobileScreen.findViewById(R.id.binding_mobile_edt)).setText("13900000011");
			mobileScreen.findViewById(R.id.binding_login).performClick();
			Intent toCaptcha = shadowOf(mobileScreen).getNextStartedActivity();
			assertEquals(TelnoTixBindCaptchaImageActivty.class.getName(), toCaptcha.getComponent().getClassName());

			TelnoTixBindCaptchaImageActivty captcha = Robolectric.buildActivity(TelnoTixBindCaptchaImageActivty.class, toCaptcha).setup().get();
			((EditText) captcha.findViewById(R.id.bind_captcha_edt)).setText("1234");
			captcha.findViewById(R.id.bind_captcha_btn).performClick();
			// The captcha check runs asynchronously, hence the await. peek leaves the intent
			// queued so the next line can take it.
			await(() -> shadowOf(captcha).peekNextStartedActivity() != null);
			Intent toCode = shadowOf(captcha).getNextStartedActivity();
			assertEquals(TelnoTixBindVerificationCodeActivity.class.getName(), toCode.getComponent().getClassName());
			// A "registered" value of "0" marks a mobile with no account, and this test expects
			// that path to sign a new user up.
			assertEquals("0", toCode.getStringExtra("registered"));
			assertEquals("wx-openid-11", toCode.getStringExtra("openid"));

			TelnoTixBindVerificationCodeActivity codeScreen = Robolectric.buildActivity(TelnoTixBindVerificationCodeActivity.class, toCode).setup().get();
			assertEquals("验证码已发送至13900000011", ((TextView) codeScreen.findViewById(R.id.verification_phone)).getText().toString());
			// Types the code the stub server last sent to this number.
			typeCode(codeScreen, server.lastSmsCode("13900000011"));
			// 注册成功：配置里有注册红包，先提示，确定后返回
			await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok) != null);
			Dialog gift = ShadowDialog.getLatestDialog();
			assertEquals("恭喜您获得¥10.00元注册红包", ((TextView) gift.findViewById(R.id.confirm_message)).getText().toString());
			gift.findViewById(R.id.confirm_ok).performClick();
			// After the gift dialog is confirmed, the code screen must finish with RESULT_OK, both
			// refresh events must be posted, and the session must hold the new token and user.
			assertTrue(codeScreen.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(codeScreen).getResultCode());
			assertTrue(events.got.contains("frommobile") && events.got.contains("userinfo_refresh"));
			assertFalse(session().getToken().isEmpty());
			assertEquals("13900000011", session().getUser().getMobilePhone());

			// OK 一路传回，三个界面都关闭
			shadowOf(captcha).receiveResult(toCode, Activity.RESULT_OK, new Intent());
			assertTrue(captcha.isFinishing());
			shadowOf(mobileScreen).receiveResult(toCaptcha, Activity.RESULT_OK, new Intent());
			assertTrue(mobileScreen.isFinishing());

			// A new member-code screen reads the saved session and shows the bound number masked.
			MineVipCodeActivity vip = Robolectric.buildActivity(MineVipCodeActivity.class, new Intent()).setup().get();
			assertEquals("持卡人：139****0011", ((TextView) vip.findViewById(R.id.mine_phone)).getText().toString());
		} finally {
			// Unregistering in finally keeps the collector off the shared bus even when the test
			// fails.
			EventBus.getDefault().unregister(events);
		}
	}

	/** An existing account is bound; a wrong code shows the server's error; resend gives a new code. */
	@Test
	public void existingMobileBindsAfterWrongCodeAndResend() throws Exception {
		session().saveSession("", null);
		// Creates the account first, so the server answers the bind request as an existing user.
		signUp("13900000012");
		// Asks the server to send a bind code. Its "registered" answer is passed on in the intent
		// as the captcha screen would pass it.
		JSONObject sent = post("user/userbind", new JSONObject().put("type", "mobile").put("value", "13900000012").put("captcha", "1234"));
		Intent intent = new Intent().putExtra("mobile", "13900000012").putExtra("code", "1234").putExtra("type", "sns_qq")
				.putExtra("registered", sent.getJSONObject("data").getString("registered")).putExtra("openid", "qq-openid-12");
		TelnoTixBindVerificationCodeActivity codeScreen = Robolectric.buildActivity(TelnoTixBindVerificationCodeActivity.class, intent).setup().get();
		TextView resend = (TextView) codeScreen.findViewById(R.id.tv_Resend_code);
		// The resend countdown is already running when the screen opens.
		assertTrue(resend.getText().toString().endsWith("秒后可重新获取"));

		String first = server.lastSmsCode("13900000012");
		// Changes only the first digit, so the code keeps its length but is wrong: "123456"
		// becomes "923456" and "912345" becomes "012345".
		typeCode(codeScreen, (first.charAt(0) == '9' ? "0" : "9") + first.substring(1));
		await(() -> "验证码错误".equals(latestTip()));
		assertFalse(codeScreen.isFinishing());
		// A wrong code leaves the screen open and the session without a token.
		assertTrue(session().getToken().isEmpty());

		// 倒计时结束后重新获取，新的验证码可用
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新获取", resend.getText().toString());
		resend.performClick();
		// Waits until the server has sent a code different from the first one and the countdown
		// has restarted.
		await(() -> !first.equals(server.lastSmsCode("13900000012")) && resend.getText().toString().endsWith("秒后可重新获取"));
		typeCode(codeScreen, server.lastSmsCode("13900000012"));
		// Polls until the screen finishes once the correct code has bound the mobile.
		await(codeScreen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(codeScreen).getResultCode());
		assertEquals("13900000012", session().getUser().getMobilePhone());
		assertFalse(session().getToken().isEmpty());
	}

	/** A number that is not 1 plus ten digits only shows the tip (the field takes at most 11 characters). */
	@Test
	public void wrongMobileFormShowsTipAndStops() {
		TelnoTixBindingMobileActivity mobileScreen = Robolectric.buildActivity(TelnoTixBindingMobileActivity.class, new Intent()).setup().get();
		// The three inputs fail in different ways: ten digits, a leading 2, and eleven characters
		// that begin with +86.
		for (String bad : new String[]{"1390000001", "23900000011", "+8613900000"}) {
			// Resetting here means latestTip shows only the toast from this attempt.
			ShadowToast.reset();
			((EditText) mobileScreen.findViewById(R.id.binding_mobile_edt)).setText(bad);
			mobileScreen.findViewById(R.id.binding_login).performClick();
			// The bad value is passed as the assertion message, so a failure names the input that
			// caused it.
			assertEquals(bad, "请输入正确的手机号", latestTip());
			// No next screen may start for a rejected number.
			assertNull(shadowOf(mobileScreen).getNextStartedActivity());
		}
	}
}
