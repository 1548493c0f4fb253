// Stand-in for the Umeng push SDK's com.umeng.message.PushAgent (push service not served):
// does nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static final PushAgent INSTANCE = new PushAgent();

	/**
	 * The context is ignored here; the Umeng SDK uses it to set up its agent.
	 */
	public static PushAgent getInstance(Context context) {
		return INSTANCE;
	}

	public void onAppStart() {
	}
}
