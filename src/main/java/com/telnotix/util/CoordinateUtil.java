/*
 * Converts a Baidu BD-09 point to GCJ-02 by shifting it, then adjusting its radius and angle in
 * polar form; null input gives null.
 */
package com.telnotix.util;

import com.baidu.mapapi.model.LatLng;

/**
 * 坐标转换：百度坐标（BD-09）转国测局坐标（GCJ-02）
 */
public class CoordinateUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * BD-09 -> GCJ-02; null 返回 null
     */
    public static LatLng convert(LatLng bd) {
        if (bd == null) {
            return null;
        }
        double x = bd.longitude - 0.0065;
        double y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // LatLng takes latitude first, so z·sin(theta) is the latitude; the test shop point
        // (39.915, 116.404) comes out near (39.90866, 116.39763).
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
