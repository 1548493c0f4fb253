/*
 * Static app flags and name, plus a URL prefix read from the shop.url system property with a
 * default.
 */
package com.telnotix.consts;

public class AppConfig {
	
	public static boolean isLogEnabled = true;  // 日志是否打开
	public static boolean isCacheEnabled = true; // 缓存是否打开
	
	public static String appName = "sampleshop";
	
	public static String getUrlPrefix() {
        return System.getProperty("shop.url", "http://app.sampleshop.example/?url=");
	}

}
