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
 * 第三方账号用手机号注册（connect/signup）
 */
public class TelnoTixSignupRequest extends BaseRequest {

	public TelnoTixSignupRequest(Context context) {
		super(context);
		requestManager.addResponseListener(this);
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
			jsonObject.put("code", smsCode);
			jsonObject.put("avatar_img", avatarUrl);
		} catch (JSONException e) {
		}
		requestManager.sendRequest(apiUrl, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				TelnoTixSignupRequest.this.dismissDialog();
				TelnoTixSignupRequest.this.requestManager.cancelRequest(TelnoTixSignupRequest.this.apiUrl);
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
			if ("connect/signup".equals(url) && responseStatus.getSucceed() == 1) {
				// 注册成功即登录：保存 token 和用户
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
		afterResponse(json);
	}
}
