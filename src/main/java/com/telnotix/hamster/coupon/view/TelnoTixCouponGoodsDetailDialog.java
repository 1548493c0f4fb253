/*
 * Shows a bottom sheet that lists the coupons for a product, plus a line with the points the
 * product gives. The constructor stores its inputs, registers itself as a listener on a
 * CouponRequest, and then builds the dialog. Tapping "use now" on a row either opens the login
 * screen, when there is no logged-in user with an id, or asks the server to receive that row's
 * coupon. The server reply comes back through onResponse, which shows a success or failure
 * CouponToast. Tapping the confirm text closes the sheet.
 */
package com.telnotix.hamster.coupon.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.view.ToastView;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.coupon.adapter.TelnoTixCouponGoodsDetailAdapter;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_GOODS;
import com.telnotix.hamster.coupon.request.CouponRequest;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.util.SessionManager;
import com.ecmoban.android.shengtaiquanjing.TelnoTixApplication;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

public class TelnoTixCouponGoodsDetailDialog implements ResponseListener{

    /* 当前商品需要赠送多少积分 */
    private String presentPoints;

    /** 上下文 */
    private Context context;
    @BindView(R.id.tv_present_points)
    TextView tvPresentPoints;
    @BindView(R.id.lv_coupon_list)
    ListView lvCouponList;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private Dialog dialog;

    /** 优惠券列表的适配器 */
    private TelnoTixCouponGoodsDetailAdapter adapter;
    /**
     * The empty list is replaced by the constructor argument before initView runs, so the adapter
     * always gets the caller's list.
     */
    private ArrayList<TelnoTix_COUPON_GOODS> goods = new ArrayList<TelnoTix_COUPON_GOODS>();
    private TelnoTixApplication application;
    /** 优惠券数据请求 */
    private CouponRequest couponRequest;



    @SuppressLint("NewApi")
    public TelnoTixCouponGoodsDetailDialog(Context context, ArrayList<TelnoTix_COUPON_GOODS> goods, String presentPoints, TelnoTixApplication application) {
        this.context = context;
        this.presentPoints = presentPoints;
        this.goods = goods;
        this.application = application;
        couponRequest = new CouponRequest(context);
        // Registering before initView ensures that every receive request started from a row is
        // answered in onResponse.
        couponRequest.addResponseListener(this);
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // 得到加载view
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_goodsdetail_coupon, null);

        ButterKnife.bind(this, layout);

        // The minimum width equals the display width, so the content spans the whole window width
        // set below.
        layout.setMinimumWidth(display.getWidth());

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(layout);

        Window dialogWindow = dialog.getWindow();

        // When getWindow() returns null, the sheet keeps the style's default position and size.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = display.getWidth(); // 宽度

            // Integer arithmetic multiplies before dividing: a 1920-pixel-tall display gives
            // 1920*3/4 = 1440, and 1921 gives 5763/4 = 1440.
            lp.height = display.getHeight()*3/4 ; // 高度

            dialogWindow.setAttributes(lp);
        }
        String oldPoints = context.getResources().getString(R.string.present_points);
        // When presentPoints is null or empty, the text view keeps its layout text. Otherwise the
        // "#replace#" placeholder in the resource string is replaced, e.g. "10" gives a line
        // showing 10 points.
        if(!TextUtils.isEmpty(presentPoints)){
            String newPoints = oldPoints.replace("#replace#",presentPoints);
            tvPresentPoints.setText(newPoints);
        }


        adapter = new TelnoTixCouponGoodsDetailAdapter(context, goods);
        lvCouponList.setAdapter(adapter);

        adapter.setOnUseNowClickListener(new TelnoTixCouponGoodsDetailAdapter.OnUseNowClickListener() {
            @Override
            public void onUseNowClick(View view, int position) {
                // The user counts as not logged in when there is no user or the user's id is
                // empty.
                if (SessionManager.getInstance(context).getUser() == null || TextUtils.isEmpty(SessionManager.getInstance(context).getUser().getId())) {
                    Intent intent = new Intent(context, TelnoTixLoginActivity.class);
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                    String no_login = context.getResources().getString(R.string.no_login);
                    ToastView toast = new ToastView(context, no_login);
                    toast.setGravity(Gravity.CENTER);
                    toast.show();

                } else {
                    // The coupon id comes from the adapter's item at the tapped position. The
                    // result arrives asynchronously in onResponse.
                    couponRequest.receiveCoupon(adapter.getGoods(position).getCoupon_id());
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onResponse(String url, String json_str, ApiResponse api_response) {
        // Only replies from the coupon receive endpoint are handled. A succeed value of 1 shows a
        // fixed success message, and any other value shows the server's error description with the
        // failure icon.
        if (url.equals("coupon/user/receive")) {
            if (api_response.getSucceed() == 1) {
                CouponToast toast = new CouponToast(context, R.string.coupon_receive_succeed_tips2, true);
                toast.show();
            } else {
                CouponToast toast = new CouponToast(context, api_response.getErrorDesc(), false);
                toast.show();
            }
        }
    }
}
