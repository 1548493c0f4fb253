/*
 * Shows a short, centred toast whose custom layout holds a message and either a success or a
 * failure icon. Both constructors build the view and then cancel and replace one static toast
 * shared by every instance, so only the newest message stays on screen. show() displays that
 * shared toast, which means it shows whichever CouponToast was built last, not necessarily the one
 * it is called on.
 */
package com.telnotix.hamster.coupon.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ecmoban.android.shengtaiquanjing.R;

public class CouponToast {

    /**
     * Shared by all instances. Each constructor cancels the previous toast before assigning a new
     * one, so quick repeated taps replace the message instead of queueing it.
     */
    public static Toast toast;

    /** 点击领取优惠券时的提示 */
    public CouponToast(Context context, String text, boolean isSucceed) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_receive_coupon, null);
        TextView toastText = (TextView) toastView.findViewById(R.id.toast_text);
        ImageView toastImg = (ImageView) toastView.findViewById(R.id.toast_img);
        toastText.setText(text);
        if (isSucceed) {
            toastImg.setImageResource(R.drawable.icon_coupon_receive_success);
        } else {
            toastImg.setImageResource(R.drawable.icon_coupon_receive_fail);
        }

        // Null only before the first CouponToast is ever built.
        if (toast != null) {
            toast.cancel();
        }

        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
    }

    /**
     * Same steps as the String constructor, but the message comes from a string resource id.
     */
    public CouponToast(Context context, int resId, boolean isSucceed) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_receive_coupon, null);
        TextView toastText = (TextView) toastView.findViewById(R.id.toast_text);
        ImageView toastImg = (ImageView) toastView.findViewById(R.id.toast_img);
        toastText.setText(resId);
        if (isSucceed) {
            toastImg.setImageResource(R.drawable.icon_coupon_receive_success);
        } else {
            toastImg.setImageResource(R.drawable.icon_coupon_receive_fail);
        }

        if (toast != null) {
            toast.cancel();
        }

        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
    }

    public void show() {
        toast.show();
    }
}
