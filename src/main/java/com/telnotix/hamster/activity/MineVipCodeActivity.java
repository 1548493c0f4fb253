/*
 * Shows the member code screen: a masked phone number, a barcode built from the full number,
 * points, balance, red packets and a repeating refresh countdown. onCreate binds the views, starts
 * the timer, fills the views through initViews and sets the avatar. The click handlers toggle the
 * number between masked and full, open WeChat or Alipay (or offer a download), and guard the
 * wallet pages behind a login check. The timer is the only state shared across lifecycle
 * callbacks: it is created in onCreate, restarted from its own onFinish and cancelled in
 * onDestroy.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.DownloadTipDialog;
import com.telnotix.util.AppLaunchUtil;
import com.telnotix.util.BarCodeUtil;
import com.telnotix.util.TelnoTixTextUtils;
import com.telnotix.util.Logger;
import com.telnotix.util.ProfilePhotoManager;
import com.ecmoban.android.shengtaiquanjing.R;

/**
 * 会员码
 */
public class MineVipCodeActivity extends BaseActivity {


    /**
     * These fields are filled by the generated binder when ButterKnife.bind runs, so they are null
     * until then.
     */
    @BindView(R.id.scan_return) ImageView scan_return;
    @BindView(R.id.vip_user_image) TelnoTixCircleImage vip_user_image;
    @BindView(R.id.iv_barCode) ImageView iv_barCode;
    @BindView(R.id.mine_phone) TextView mine_phone;
    @BindView(R.id.mine_phone_code) TextView mine_phone_code;
    @BindView(R.id.mine_wallet_integral) TextView mine_wallet_integral; //积分
    @BindView(R.id.mine_wallet_balance)    TextView mine_wallet_balance; //余额
    @BindView(R.id.mine_wallet_redpaper)    TextView mine_wallet_redpaper; //红包
    @BindView(R.id.mine_wx)    LinearLayout mine_wx; //微信
    @BindView(R.id.mine_zf)   LinearLayout mine_zf; //zhifubao
    @BindView(R.id.mine_time)    TextView mine_time; //刷新倒计时
    @BindView(R.id.mine_wallet_integral_ll)   RelativeLayout mine_wallet_integral_ll; //我的积分
    @BindView(R.id.mine_wallet_balance_ll)   LinearLayout mine_wallet_balance_ll; //我的余额
    @BindView(R.id.mine_wallet_redpaper_ll)    LinearLayout mine_wallet_redpaper_ll; //我的红包
    @BindView(R.id.act_scan_item_explain) ImageView act_scan_item_explain;  //设置

    /**
     * The same instance is started in onCreate, restarted by RefreshTimer.onFinish and cancelled
     * in onDestroy.
     */
    private RefreshTimer timer;


    private String maskedPhone;  //手机号码
    /**
     * This is true while the full number is on screen. Only the mine_phone_code click handler
     * reads or changes it.
     */
    private  boolean phoneShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mine_vip_code);
        // Binding must come before initViews and the avatar code, because both of them dereference
        // the bound fields.
        ButterKnife.bind(this);

        // Starts a 30 s countdown ticking once per second; onFinish restarts it, so the refresh
        // text keeps cycling until the screen is destroyed.
        timer = new RefreshTimer(30000, 1000);
        timer.start();


        initViews();
        //头像
        if (ProfilePhotoManager.getInstance(). hasProfilePhoto(sessionManager.getUser().getId())) {
            vip_user_image.setImageBitmap(ProfilePhotoManager.getInstance().getProfileBitmap(sessionManager.getUser().getId()));
        } else {
            vip_user_image.setImageResource(R.drawable.profile_no_avarta_icon_light);
        }
    }

    public void initViews() {

        // 返回
        scan_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 手机号码
        final String maskedHead = (sessionManager.getUser().getMobilePhone() +"").substring(0,3) + "****";
        // Both substrings need a number of at least 11 characters, or substring throws. For
        // example, 13812345678 gives maskedHead 138**** and tail 5678, shown together as
        // 138****5678.
        final String tail = (sessionManager.getUser().getMobilePhone() +"").substring(7, 11);
        Logger.log("===getUser==" + maskedHead +"****");
        mine_phone.setText(context.getString(R.string.min_puka_vip) + maskedHead + tail);  //持卡人

        // 积分
        mine_wallet_integral.setText(sessionManager.getUser().getIntegral()); //积分

        // 余额
        mine_wallet_balance.setText(context.getString(R.string.yuan_unit) + TelnoTixTextUtils.formatPrice( sessionManager.getUser().getBalance()));

        // 红包
        mine_wallet_redpaper.setText(sessionManager.getUser().getRedPaper());

        // 会员编码
        maskedPhone = (sessionManager.getUser().getMobilePhone() +"").substring(0,7) + " **** ";
        // Starts in the masked state, so phoneShown is false, which matches its default.
        mine_phone_code.setText(maskedHead + tail + "    " + context.getString(R.string.vip_the_number));
        Logger.log("===getUser==" + sessionManager.getUser().getMobilePhone());

        // 图形码
        Bitmap bmp = BarCodeUtil.createBarCode( this, sessionManager.getUser().getMobilePhone(), 1000, 250, true);
        // The barcode encodes the full unmasked mobile number and is rendered at 1000 by 250
        // pixels.
        iv_barCode.setImageBitmap(bmp);

        //  会员编码 数字显示隐藏
        mine_phone_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the text: masked when phoneShown is true, full number when it is false.
                // The flag and the text must change together or the next tap shows the wrong
                // state.
                if (phoneShown) {
                    // This rebuilds exactly the masked text that initViews first set, so toggling
                    // twice returns to the starting display.
                    mine_phone_code.setText(maskedHead + tail + "    " + context.getString(R.string.vip_the_number));
                    phoneShown = false;
                } else {
                    mine_phone_code.setText(sessionManager.getUser().getMobilePhone() + "   " +   context.getString(R.string.vip_hidden_numbers));
                    phoneShown = true;
                }
            }
        });

        mine_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app is detected by its package name. When it is not installed, a
                // download-tip dialog is shown instead of launching it.
                if (AppLaunchUtil.isAppInstalled("com.tencent.mm")) {
                    AppLaunchUtil.openWeixin(MineVipCodeActivity.this);
                } else {
                    new DownloadTipDialog(MineVipCodeActivity.this, context.getString(R.string.vip_download_wx)).show();
                }
            }
        });

        mine_zf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppLaunchUtil.isAppInstalled("com.eg.android.AlipayGphone")) {
                    AppLaunchUtil.openAlipay(MineVipCodeActivity.this);
                } else {
                    new DownloadTipDialog(MineVipCodeActivity.this, context.getString(R.string.vip_download_alipay)).show();
                }
            }
        });


        //我的积分
        mine_wallet_integral_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user counts as logged in only when one exists and has a non-empty id.
                // Otherwise the login screen opens for a result with request code 101.
                if (sessionManager.getUser() != null && !TextUtils.isEmpty( sessionManager.getUser().getId())) {
                    Intent intent = new Intent( MineVipCodeActivity.this, TelnoTixMyPurseActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent( MineVipCodeActivity.this, TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
            }
        });

        //我的余额
        mine_wallet_balance_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.getUser() != null && !TextUtils.isEmpty( sessionManager.getUser().getId())) {
                    Intent intent = new Intent( MineVipCodeActivity.this, TelnoTixAccountActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent( MineVipCodeActivity.this, TelnoTixLoginActivity.class);
                    // This branch uses request code 1, while the points and red-packet branches
                    // use 101.
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }

            }
        });

        // 我的红包
        mine_wallet_redpaper_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.getUser() != null && !TextUtils.isEmpty( sessionManager.getUser().getId())) {
                    Intent intent = new Intent( MineVipCodeActivity.this,TelnoTixRedpapperListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent( MineVipCodeActivity.this, TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }

            }
        });


        // 设置
        act_scan_item_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings opens without the login check that the wallet entries apply.
                Intent intent = new Intent( MineVipCodeActivity.this, TelnoTixSettingActivity.class);
                startActivity(intent);
            }
        });

        // 个人中心
        vip_user_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( MineVipCodeActivity.this, TelnoTixCustomercenterActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Countdown whose onFinish starts it again; onDestroy cancels it.
     */
    class RefreshTimer extends CountDownTimer {

        /**
         * The arguments go straight to CountDownTimer. onCreate passes 30000 ms in total and 1000
         * ms per tick.
         */
        public RefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 12,800 ms left shows as 12.
            mine_time.setText("每" + millisUntilFinished/1000 + "自动更新，请在店内消费时使用");
            Logger.log("===millisUntilFinished" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // 倒计时结束时重新开始，循环刷新
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further onTick and onFinish callbacks. Without it, onFinish would
        // keep restarting the timer and writing to mine_time after the activity is destroyed.
        timer.cancel();
    }

    @Override
    public void finish() {
        super.finish();
        //指定退出效果
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }
}
