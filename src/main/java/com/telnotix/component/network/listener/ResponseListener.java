/*
 * Callback that receives a reply's url, its raw JSON text and its parsed status.
 */
package com.telnotix.component.network.listener;

import com.telnotix.hamster.model.ApiResponse;

/**
 * 接口返回回调
 */
public interface ResponseListener {
	void onResponse(String url, String json, ApiResponse status);
}
