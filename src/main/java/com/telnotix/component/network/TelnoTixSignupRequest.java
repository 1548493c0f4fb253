/*
 * Registers a third-party account with a phone number by posting connect/signup with the user, SMS
 * code and avatar details, showing a progress dialog until a reply or cancel. It has no onResponse
 * of its own, so the reply is handled by the inherited TelnoTixUserBindRequest logic.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方账号用手机号注册（connect/signup）；返回与绑定相同（token 和用户），由父类保存为登录会话
 */
public class TelnoTixSignupRequest extends TelnoTixUserBindRequest {

	public TelnoTixSignupRequest(Context context) {
		super(context);
	}

	/**
	 * @param userName   用户名
	 * @param password   密码
	 * @param mobile     手机号
	 * @param inviteCode 邀请码
	 * @param openid     第三方 openid
	 * @param type       sns_qq | sns_wechat
	 * @param smsCode    短信验证码
	 * @param avatarUrl  第三方头像
	 */
	public void signup(String userName, String password, String mobile, String inviteCode, String openid,
					   String type, String smsCode, String avatarUrl) {
		apiUrl = "connect/signup";
		progressDialog.show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("name", userName);
			jsonObject.put("password", password);
			jsonObject.put("mobile", mobile);
			jsonObject.put("invite_code", inviteCode);
			jsonObject.put("openid", openid);
			jsonObject.put("type", type);
			// The server names differ from the parameters: smsCode goes as code, avatarUrl as
			// avatar_img.
			jsonObject.put("code", smsCode);
			jsonObject.put("avatar_img", avatarUrl);
		} catch (JSONException e) {
		}
		requestManager.sendRequest(apiUrl, jsonObject.toString());

		// Cancelling via back drops pending connect/signup replies, so the inherited handling
		// never runs for them.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				TelnoTixSignupRequest.this.dismissDialog();
				TelnoTixSignupRequest.this.requestManager.cancelRequest(TelnoTixSignupRequest.this.apiUrl);
			}
		});
	}
}
