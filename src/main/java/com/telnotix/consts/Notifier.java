package com.telnotix.consts;

import de.greenrobot.event.EventBus;

/**
 * 事件通知：监听者注册到 EventBus，以 onEvent(...) 接收事件
 */
public class Notifier {

	public interface Listener {
	}

	public static void addListener(Listener listener) {
		EventBus.getDefault().register(listener);
	}
}
