/*
 * Sends a request that binds a third-party account to a phone number, and turns a successful reply
 * into a stored login session. bind builds a JSON body from the current token, phone, SMS code,
 * openid and type. It sends the body to connect/bind through the inherited requestManager and
 * shows the progress dialog; cancelling that dialog cancels the request by its url. onResponse
 * parses the reply status and saves the session only when succeed is 1. It then dismisses the
 * dialog and notifies listeners.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.Logger;
import com.telnotix.util.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方账号绑定已注册的手机号（connect/bind）。
 * 绑定与注册（子类 TelnoTixSignupRequest）成功都返回 token 和用户，在这里保存为登录会话。
 */
public class TelnoTixUserBindRequest extends BaseRequest {

	public TelnoTixUserBindRequest(Context context) {
		super(context);
		requestManager.addResponseListener(this);
	}

	/**
	 * @param mobile  手机号
	 * @param smsCode 短信验证码
	 * @param openid  第三方 openid
	 * @param type    sns_qq | sns_wechat
	 */
	public void bind(String mobile, String smsCode, String openid, String type) {
		apiUrl = "connect/bind";
		progressDialog.show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("mobile", mobile);
			jsonObject.put("code", smsCode);
			jsonObject.put("openid", openid);
			jsonObject.put("type", type);
		} catch (JSONException e) {
		}
		// apiUrl is kept in the field so the cancel listener below can cancel the same request by
		// that url.
		requestManager.sendRequest(apiUrl, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				TelnoTixUserBindRequest.this.dismissDialog();
				TelnoTixUserBindRequest.this.requestManager.cancelRequest(TelnoTixUserBindRequest.this.apiUrl);
			}
		});
	}

	@Override
	public void onResponse(String url, String json) {
		super.onResponse(url, json);
		try {
			JSONObject root = new JSONObject(json);
			Logger.log("===" + url + "返回===" + root.toString());
			responseStatus = ApiResponse.fromJson(root.optJSONObject("status"));
			// Only a succeed value of 1 saves a session; any other status still dismisses the
			// dialog and is passed on to listeners.
			if (responseStatus.getSucceed() == 1) {
				// 绑定或注册成功即登录：保存 token 和用户
				JSONObject data = root.optJSONObject("data");
				SessionManager.getInstance(context).saveSession(data.optString("token"),
						TelnoTix_USER.fromJson(data.optJSONObject("user")));
			}
			dismissDialog();
			notifyResponse(url, json, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log("===" + url + "返回===" + json);
		}
		// Sits outside the try, so it runs whether or not the reply parsed as JSON.
		afterResponse(json);
	}
}
