/*
 * Base for API request objects, holding the context, its own RequestManager, a progress dialog and
 * the last parsed status. A subclass registers itself with requestManager and sends a request.
 * When RequestManager calls onResponse on the main thread, the subclass parses the reply and calls
 * notifyResponse to pass url, raw JSON and status to every listener added through
 * addResponseListener.
 */
package com.telnotix.component.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.util.SessionManager;

import java.util.ArrayList;

/**
 * 请求基类：子类在构造方法里 requestManager.addResponseListener(this)，
 * 在 onResponse(url, json) 里解析后 notifyResponse 通知界面
 */
public class BaseRequest {

	protected Context context;
	protected RequestManager requestManager;
	protected String apiUrl;
	protected ProgressDialog progressDialog;
	protected ApiResponse responseStatus;

	private final ArrayList<ResponseListener> listeners = new ArrayList<>();

	public BaseRequest(Context context) {
		this.context = context;
		requestManager = new RequestManager(context);
		// Back press cancels the dialog, which some subclasses hook to cancel their request;
		// touching outside does not.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	public String getToken() {
		return SessionManager.getInstance(context).getToken();
	}

	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * RequestManager 在主线程调用；子类覆盖后解析返回
	 */
	public void onResponse(String url, String json) {
	}

	public void notifyResponse(String url, String json, ApiResponse status) {
		// Iterates a copy so a listener can add listeners during the callback without a
		// ConcurrentModificationException.
		for (ResponseListener listener : new ArrayList<>(listeners)) {
			listener.onResponse(url, json, status);
		}
	}

	public void afterResponse(String json) {
	}

	public void addResponseListener(ResponseListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * True only when p is non-null and its more flag is exactly 1.
	 */
	public boolean hasMore(PageInfo p) {
		return p != null && p.getMore() == 1;
	}
}
