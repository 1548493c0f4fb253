/*
 * Adds nothing to ToastView, so the text is shown exactly as a ToastView would show it.
 */
package com.telnotix.component.view;

import android.content.Context;

/**
 * 短暂显示的提示（与 ToastView 相同样式）
 */
public class DownloadTipDialog extends ToastView {

	public DownloadTipDialog(Context context, String text) {
		super(context, text);
	}
}
