/*
 * Wraps a styled Dialog built from a layout, fills in the title and message, and keeps the two
 * button views so callers can swap their click handlers. Both buttons start out simply dismissing
 * the dialog, and the cancel button starts visible.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;

/**
 * 确认对话框：标题、内容、确定按钮；类型 2 另有取消按钮
 */
public class ConfirmDialog {

	private Dialog dialog;
	private TextView confirm;
	private TextView cancel;

	public ConfirmDialog(Context context, String title, String msg) {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_confirm);
		((TextView) dialog.findViewById(R.id.confirm_title)).setText(title);
		((TextView) dialog.findViewById(R.id.confirm_message)).setText(msg);
		confirm = (TextView) dialog.findViewById(R.id.confirm_ok);
		cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		confirm.setOnClickListener(dismiss);
		cancel.setOnClickListener(dismiss);
		// Starts as the two-button form; any value other than 1 shows cancel, and setType(1) hides
		// it.
		setType(2);
	}

	/**
	 * @param type 1 只有确定按钮；2 取消和确定两个按钮
	 */
	public void setType(int type) {
		cancel.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		// Replaces the default dismiss handler, so a listener set here must dismiss the dialog
		// itself if the dialog should close.
		confirm.setOnClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancel.setOnClickListener(listener);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
