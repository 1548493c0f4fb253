/*
 * A plain TextView whose setContent only sets the text; any line wrapping is TextView's own.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动换行显示的文字（商品名）
 */
public class TelnoTixAutoReturnView extends TextView {

	public TelnoTixAutoReturnView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContent(String content) {
		setText(content);
	}
}
