/*
 * Handles two endpoints: user/userbind sends an SMS code and returns the phone's registration
 * status, and shop/config loads the shop configuration. On success, onResponse stores userStatus,
 * or stores shopConfig and pushes it to ShopConfigCache and the Application; either way the dialog
 * is dismissed and listeners are notified.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.content.DialogInterface;

import com.ecmoban.android.shengtaiquanjing.TelnoTixApplication;
import com.telnotix.hamster.activity.ShopConfigCache;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.ShopConfig;
import com.telnotix.hamster.model.TelnoTix_USER_STATUS;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送短信验证码（user/userbind），也读取商店配置（shop/config）
 */
public class TelnoTixSmsCodeSender extends BaseRequest {

	// 手机号是否已注册、是否被邀请
	public TelnoTix_USER_STATUS userStatus;
	// 商店配置
	public ShopConfig shopConfig;

	public TelnoTixSmsCodeSender(Context context) {
		super(context);
		requestManager.addResponseListener(this);
	}

	/**
	 * 发送验证码
	 *
	 * @param type    账号类型（如 "mobile"）
	 * @param value   账号（手机号）
	 * @param captcha 图形验证码
	 */
	public void sendCode(String type, String value, String captcha) {
		apiUrl = "user/userbind";
		// Only sendCode shows the blocking dialog; request() loads config silently.
		progressDialog.show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("type", type);
			jsonObject.put("value", value);
			jsonObject.put("captcha", captcha);
		} catch (JSONException e) {
		}
		requestManager.sendRequest(apiUrl, jsonObject.toString());

		// Cancelling drops every pending user/userbind reply on this manager.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				TelnoTixSmsCodeSender.this.dismissDialog();
				TelnoTixSmsCodeSender.this.requestManager.cancelRequest(TelnoTixSmsCodeSender.this.apiUrl);
			}
		});
	}

	/**
	 * 读取商店配置
	 */
	public void request() {
		apiUrl = "shop/config";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
		} catch (JSONException e) {
		}
		requestManager.sendRequest(apiUrl, jsonObject.toString());
	}

	@Override
	public void onResponse(String url, String json) {
		super.onResponse(url, json);
		try {
			JSONObject root = new JSONObject(json);
			Logger.log("===" + url + "返回===" + root.toString());
			responseStatus = ApiResponse.fromJson(root.optJSONObject("status"));
			// Failure changes neither field; listeners read responseStatus.
			if (responseStatus.getSucceed() == 1) {
				// Switches on the url passed back, not apiUrl, since apiUrl holds whichever
				// request was sent last.
				switch (url) {
					case "user/userbind":
						userStatus = TelnoTix_USER_STATUS.fromJson(root.optJSONObject("data"));
						break;
					case "shop/config":
						shopConfig = ShopConfig.fromJson(root.optJSONObject("data"));
						// Both the cache and the Application copy are updated, so readers of
						// either see the same new config.
						ShopConfigCache.set(shopConfig);
						TelnoTixApplication.getInstance().setConfig(shopConfig);
						break;
				}
			}
			dismissDialog();
			notifyResponse(url, json, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
			// Invalid JSON skips dismiss and notify; only the raw text is logged.
			Logger.log("===" + url + "返回===" + json);
		}
		afterResponse(json);
	}
}
