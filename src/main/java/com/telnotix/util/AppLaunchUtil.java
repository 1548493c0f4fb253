/*
 * Checks whether a package is installed and launches an app by its package name, doing nothing
 * when the package has no launch entry.
 */
package com.telnotix.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ecmoban.android.shengtaiquanjing.TelnoTixApplication;

/**
 * 检查并打开第三方应用
 */
public class AppLaunchUtil {

    public static boolean isAppInstalled(String packageName) {
        try {
            // Finding any package info means installed; only NameNotFoundException maps to false.
            TelnoTixApplication.getInstance().getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 打开微信
    public static void openWeixin(Activity activity) {
        open(activity, "com.tencent.mm");
    }

    // 打开支付宝
    public static void openAlipay(Activity activity) {
        open(activity, "com.eg.android.AlipayGphone");
    }

    private static void open(Activity activity, String packageName) {
        // Null when the package is missing or has no launch activity, so the start is skipped
        // rather than throwing.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
