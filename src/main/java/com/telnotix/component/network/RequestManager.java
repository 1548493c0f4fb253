/*
 * Sends JSON POST requests on a shared background thread pool and delivers each reply on the main
 * thread to every BaseRequest registered with this instance. Each send gets a ticket under its
 * apiUrl in pending; cancelRequest discards all tickets for a url, and the delivery step drops any
 * reply whose ticket is gone. HTTP failures and IO errors are turned into a JSON status with
 * succeed 0, so failures reach callers as parseable JSON.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telnotix.consts.AppConfig;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：在后台线程 POST JSON，在主线程把返回交给登记的请求对象
 */
public class RequestManager {

	/**
	 * Static, so all instances share one cached pool; each request takes a thread for its full
	 * blocking call.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private final ArrayList<BaseRequest> listeners = new ArrayList<>();
	// apiUrl -> 还未送达的请求，cancelRequest 清除后返回不再送达
	private final Map<String, Set<Object>> pending = new HashMap<>();

	public RequestManager(Context context) {
	}

	public void addResponseListener(BaseRequest request) {
		if (!listeners.contains(request)) {
			listeners.add(request);
		}
	}

	public void sendRequest(final String apiUrl, final String jsonBody) {
		// A fresh object per call, so two in-flight requests to the same url are tracked and
		// delivered separately.
		final Object ticket = new Object();
		synchronized (pending) {
			Set<Object> set = pending.get(apiUrl);
			if (set == null) {
				set = new HashSet<>();
				pending.put(apiUrl, set);
			}
			set.add(ticket);
		}
		Logger.log("===" + apiUrl + "请求===" + jsonBody);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final String reply = post(AppConfig.getUrlPrefix() + apiUrl, jsonBody);
				MAIN_HANDLER.post(new Runnable() {
					@Override
					public void run() {
						synchronized (pending) {
							Set<Object> set = pending.get(apiUrl);
							// A missing set or ticket means cancelRequest cleared this url after
							// the send, so the reply is dropped.
							if (set == null || !set.remove(ticket)) {
								return; // 已取消
							}
						}
						for (BaseRequest listener : new ArrayList<>(listeners)) {
							listener.onResponse(apiUrl, reply);
						}
					}
				});
			}
		});
	}

	/**
	 * Cancels every outstanding request for that url on this manager; a send made afterwards
	 * creates a new set and is delivered normally.
	 */
	public void cancelRequest(String apiUrl) {
		synchronized (pending) {
			pending.remove(apiUrl);
		}
	}

	private String post(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			byte[] data = (body == null ? "" : body).getBytes("UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			int code = conn.getResponseCode();
			// Non-2xx: e.g. a 500 becomes status succeed 0, error_code 500, error_desc "HTTP 500".
			if (code < 200 || code >= 300) {
				return errorReply(code, "HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			return buffer.toString("UTF-8");
		} catch (IOException e) {
			// Timeouts and connection errors get error_code -1.
			return errorReply(-1, "网络连接失败");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String errorReply(int code, String desc) {
		try {
			JSONObject status = new JSONObject();
			status.put("succeed", 0);
			status.put("error_code", code);
			status.put("error_desc", desc);
			return new JSONObject().put("status", status).toString();
		} catch (JSONException e) {
			return "{\"status\":{\"succeed\":0}}";
		}
	}
}
