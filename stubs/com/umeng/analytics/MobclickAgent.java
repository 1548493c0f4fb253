// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), an outside service
// that cannot be had here: page statistics are plain no-ops.
package com.umeng.analytics;

public class MobclickAgent {

	/**
	 * Umeng would start timing this page for its statistics; nothing is recorded here.
	 */
	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}
}
