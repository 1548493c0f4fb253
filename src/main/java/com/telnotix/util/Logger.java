/*
 * Static logging helpers that write to Android's log under the configured app name, and only while
 * AppConfig.isLogEnabled is true; the short and long method names are aliases of log and debug.
 */
package com.telnotix.util;

import android.util.Log;

import com.telnotix.consts.AppConfig;

/**
 * 日志工具，AppConfig.isLogEnabled 为 false 时不输出
 */
public class Logger {

    private static final String TAG = AppConfig.appName;

    public static void log(String msg) {
        if (AppConfig.isLogEnabled) {
            // String.valueOf turns a null message into "null".
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (AppConfig.isLogEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void i(String msg) {
        log(msg);
    }

    public static void logInfo(String msg) {
        log(msg);
    }

    public static void logDebug(String msg) {
        debug(msg);
    }
}
