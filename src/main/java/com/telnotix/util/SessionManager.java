/*
 * Keeps the login token and the user in the private "userInfo" preferences and caches the parsed
 * user in memory. saveSession writes the token, uid and user JSON together, and getUser reads that
 * JSON back lazily.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnotix.hamster.model.TelnoTix_USER;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录会话：token 与用户信息，保存在 SharedPreferences "userInfo"（token、uid、user）
 */
public class SessionManager {

    private static SessionManager instance;
    private final SharedPreferences prefs;
    private TelnoTix_USER user;

    private SessionManager(Context context) {
        // Uses the application context because the singleton outlives any one screen.
        prefs = context.getApplicationContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    /**
     * 未登录时返回 null
     */
    public TelnoTix_USER getUser() {
        if (user == null) {
            // An empty or broken JSON leaves user null, so the read is tried again on the next
            // call.
            String json = prefs.getString("user", "");
            if (json.length() > 0) {
                try {
                    user = TelnoTix_USER.fromJson(new JSONObject(json));
                } catch (JSONException e) {
                    user = null;
                }
            }
        }
        return user;
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public void saveSession(String token, TelnoTix_USER user) {
        String userJson = "";
        try {
            // If serialising fails, the stored user becomes "" while memory still holds the
            // object.
            userJson = user == null ? "" : user.toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.user = user;
        // This check must run before the edit below, which overwrites the stored uid. Logging out
        // with a null user also counts as a change from a stored id.
        if (!prefs.getString("uid", "").equals(user == null ? "" : user.getId())) {
            ProfilePhotoManager.getInstance().clearPhotoBitmap(); // 换了用户：内存中的头像是上一个用户的
        }
        prefs.edit()
                .putString("token", token == null ? "" : token)
                .putString("uid", user == null ? "" : user.getId())
                .putString("user", userJson)
                .commit();
    }
}
