/*
 * Shows six bordered digit boxes and lays a transparent number field without a cursor over them.
 * The field takes the keyboard input, and on each change afterTextChanged copies its characters
 * into the boxes. When the field holds six digits, the listener receives the whole code.
 */
package com.telnotix.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 验证码输入框：一排数字格，输满后回调 OnCodeFinishListener
 */
public class TelnoTixVerificationCodeView extends RelativeLayout implements TextWatcher {

    // 验证码位数
    private static final int CODE_LENGTH = 6;

    private TextView[] boxes = new TextView[CODE_LENGTH];
    private EditText editText;
    private OnCodeFinishListener onCodeFinishListener;

    public TelnoTixVerificationCodeView(Context context) {
        this(context, null);
    }

    public TelnoTixVerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density turns the dp sizes below into pixels; for example, 48 dp is 96 px at density 2.
        float density = getResources().getDisplayMetrics().density;

        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke((int) density, Color.GRAY);
            box.setBackground(border);
            // Zero width with weight 1 splits the row evenly among the six boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            boxLayout.addView(box, lp);
            boxes[i] = box;
        }
        // The row is added before the field, so the later field lies on top of it and receives the
        // taps.
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 透明的输入框盖在数字格上，接收键盘输入
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text hides the field's own digits; the boxes display them instead.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps input at six characters, so afterTextChanged never sees more characters
        // than there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(this);
        // Uses the same 48 dp height as the boxes so the field covers them.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.onCodeFinishListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Positions past the end of the text are cleared, so deleting a digit empties its box.
            boxes[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
        }
        // Fires on each change that leaves exactly six digits, so deleting one and typing it again
        // calls the listener again.
        if (content.length() == CODE_LENGTH && onCodeFinishListener != null) {
            onCodeFinishListener.onCodeFinish(content);
        }
    }

    public interface OnCodeFinishListener {
        void onCodeFinish(String content);
    }
}
