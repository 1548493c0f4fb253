/*
 * Wraps an Android Dialog for the result of receiving a coupon. It offers either one button area
 * or a positive/negative pair. The constructor inflates the layout, binds the views with
 * ButterKnife and sets the message. setType then chooses the visible button area and the title.
 * Each listener setter checks the current dialogType, so setType must come before the setters: a
 * listener meant for the other type is silently dropped.
 */
package com.telnotix.hamster.coupon.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixCouponDialog {


    /** 对话框类型：1 单个按钮，2 确定/否定两个按钮 */
    private int dialogType = 2;
    /** 上下文 */
    private Context context;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_message)
    TextView tvDialogMessage;
    @BindView(R.id.ll_single)
    LinearLayout llSingle;
    @BindView(R.id.ll_negative)
    LinearLayout llNegative;
    @BindView(R.id.ll_positive)
    LinearLayout llPositive;
    @BindView(R.id.ll_multiple)
    LinearLayout llMultiple;
    public Dialog dialog;
    /** 设置单个按钮监听器 */
    private View.OnClickListener singleClickListener;
    /** 设置确定按钮监听器 */
    private View.OnClickListener positiveClickListener;
    /** 设置否定按钮监听器 */
    private View.OnClickListener negativeClickListener;



    public TelnoTixCouponDialog(Context context, String dialogMessage) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_coupon, null);
        this.context = context;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // Touches outside the dialog do not close it, so it closes only through dismiss(), usually
        // from a button listener, or through the back key.
        dialog.setCanceledOnTouchOutside(false);
        // Must run before the next line, because tvDialogMessage stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this, view);
        tvDialogMessage.setText(dialogMessage);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Type 1 shows the single-button area with the failure title. Type 2 shows the two-button area
     * with the success title. Any other value only stores the type, and afterwards none of the
     * listener setters attaches anything.
     */
    public void setType(int type) {
        dialogType = type;
        switch (dialogType) {
            case 1:
                llSingle.setVisibility(View.VISIBLE);
                llMultiple.setVisibility(View.GONE);

                tvDialogTitle.setText(R.string.coupon_receive_fail);
                break;

            case 2:
                llSingle.setVisibility(View.GONE);
                llMultiple.setVisibility(View.VISIBLE);

                tvDialogTitle.setText(R.string.coupon_receive_succeed);
                break;

            default:
                break;
        }
    }

    /**
     * Has no effect unless the type is 1.
     */
    public void setSingleClickListener(View.OnClickListener onClickListener) {
        if (dialogType == 1) {
            this.singleClickListener = onClickListener;

            llSingle.setOnClickListener(singleClickListener);
        }
    }

    /**
     * Has no effect unless the type is 2. The same rule applies to the negative setter below.
     */
    public void setPositiveClickListener(View.OnClickListener onClickListener) {
        if (dialogType == 2) {
            this.positiveClickListener = onClickListener;

            llPositive.setOnClickListener(positiveClickListener);
        }
    }

    public void setNegativeClickListener(View.OnClickListener onClickListener) {
        if (dialogType == 2) {
            this.negativeClickListener = onClickListener;

            llNegative.setOnClickListener(negativeClickListener);
        }
    }
}
