package com.telnotix;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.ecmoban.android.shengtaiquanjing.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.telnotix.component.network.RequestManager;
import com.telnotix.hamster.adapter.SweepRecordManager;
import com.telnotix.util.SessionManager;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stubs/ shop server on a free loopback port for each test class and points the app's
 * url setting at it; helpers wait for replies delivered on the main looper.
 */
public abstract class ShopTestSupport {

	protected static ShopServer server;

	@BeforeClass
	public static void startServer() {
		// The path is relative to the working directory the tests run in.
		server = new ShopServer("stubs/shopserver/shop-data.json");
		// Port 0 lets the system pick a free port.
		server.start(0);
		// The app reads the shop url from this property.
		System.setProperty("shop.url", server.getUrlPrefix());
	}

	/**
	 * Each test has a new Application: the session and scan-record singletons must not keep the last one's preferences,
	 * and ButterKnife's tap guard, re-enabled by a main-looper message that a finished test drops, starts open.
	 */
	@Before
	public void freshSession() throws Exception {
		// Each of these singletons keeps a static instance built on the previous test's
		// Application.
		for (Class<?> singleton : new Class<?>[] {SessionManager.class, SweepRecordManager.class}) {
			java.lang.reflect.Field f = singleton.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		java.lang.reflect.Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
		f.setAccessible(true);
		f.set(null, true);
		// Undoes any serve() or networkDown() from the previous test.
		System.setProperty("shop.url", server.getUrlPrefix());
	}

	protected final List<ActivityController<?>> started = new ArrayList<>();

	/** Starts a screen that ends with the test: a home screen's countdown thread stops only in its onDestroyView. */
	protected <T extends Activity> T start(Class<T> screen) {
		ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
		// Recorded so that endScreens can destroy it.
		started.add(controller);
		return controller.get();
	}

	/** Replies still on their way reach this test's screens: posted later, they would run in the next test, on ended screens. */
	@After
	public void endScreens() {
		// Must run before the destroys: replies still queued would otherwise reach screens that
		// have ended.
		await(ShopTestSupport::answered);
		for (ActivityController<?> controller : started) {
			controller.destroy();
		}
	}

	/** The data file's JSON, for a test to change and hand to {@link #serve}. */
	protected static JSONObject seed() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/shopserver/shop-data.json")), StandardCharsets.UTF_8));
	}

	/** Starts a second shop server on this data and points the url setting at it until the next test; the caller stops it. */
	protected static ShopServer serve(JSONObject seed) throws Exception {
		// A new temporary directory per call, so servers never share a data file.
		Path data = Files.createTempDirectory("shop").resolve("shop-data.json");
		Files.write(data, seed.toString().getBytes(StandardCharsets.UTF_8));
		ShopServer other = new ShopServer(data.toString());
		other.start(0);
		System.setProperty("shop.url", other.getUrlPrefix());
		return other;
	}

	/** Points the url setting at a loopback port that nothing listens on, as when the network is down, until the next test. */
	protected static void networkDown() throws Exception {
		int closed;
		// Binds a free port and closes it at once, so connections to it are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		URL url = new URL(server.getUrlPrefix());
		// Keeps the protocol, host and file of the real prefix; only the port differs.
		System.setProperty("shop.url", new URL(url.getProtocol(), url.getHost(), closed, url.getFile()).toString());
	}

	/** A pull-to-refresh list's header shows that it is loading. */
	public static boolean refreshing(ListView list) {
		// Row 0 of the adapter is the refresh header, and the hint TextView is the first child of
		// its first child.
		TextView hint = (TextView) ((ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0)).getChildAt(0);
		return list.getContext().getString(R.string.xlistview_header_hint_loading).equals(hint.getText().toString());
	}

	/**
	 * True once every request sent has been answered and its reply handled on the main looper: with its keep-alive set
	 * to zero here, RequestManager's pool holds a thread only from a request's send until its reply is posted.
	 */
	public static boolean answered() {
		try {
			java.lang.reflect.Field executor = RequestManager.class.getDeclaredField("EXECUTOR");
			executor.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
			// ThreadPoolExecutor refuses a zero keep-alive while core threads may time out, so
			// that setting must be off.
			pool.setKeepAliveTime(0, TimeUnit.NANOSECONDS);
			// Both must hold: an empty pool means every reply has been posted, and an idle looper
			// means each one has been handled.
			return pool.getPoolSize() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void await(BooleanSupplier done) {
		// The limit is on wall-clock time, not the looper's fake clock.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Advances the looper clock 50 ms per round, so delayed posts such as timers also run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the shop server");
			}
			try {
				// idleFor moves only the fake clock. A real sleep gives the server and pool
				// threads time to work.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Posts a body straight to the server, as the app's request manager does. */
	public static JSONObject post(String api, JSONObject body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getUrlPrefix() + api).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// getInputStream throws on an HTTP error status, which fails the calling test.
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Signs a new user up over the server's sms rules and returns the reply's data {token, user}. */
	public static JSONObject signUp(String mobile) throws Exception {
		// Binding first makes the server issue an sms code for this mobile, which lastSmsCode then
		// reads.
		post("user/userbind", new JSONObject().put("type", "mobile").put("value", mobile).put("captcha", "1234"));
		// "o" plus the mobile gives each signup its own openid.
		return post("connect/signup", new JSONObject().put("mobile", mobile).put("code", server.lastSmsCode(mobile))
				.put("name", "").put("password", "").put("invite_code", "").put("openid", "o" + mobile).put("type", "sns_wechat"))
				.getJSONObject("data");
	}
}
