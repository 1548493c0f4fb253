/*
 * Reads and writes single string values in a named private SharedPreferences file.
 */
package com.telnotix.util;

import android.content.Context;

/**
 * 按文件名读写 SharedPreferences 中的字符串（如 "setting" 文件中的语言设置）
 */
public class AppPrefs {

    /**
     * 读取字符串，不存在时返回 ""，从不返回 null
     */
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply writes to disk in the background, while the in-memory value is visible to
        // getString at once.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

}
