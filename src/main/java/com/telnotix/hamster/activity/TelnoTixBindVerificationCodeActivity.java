/*
 * Last step of attaching a phone number to a third-party login: the user types the received code,
 * and the screen either binds the number to an existing account or signs up a new one. onCreate
 * reads the phone, captcha, type, registration flag, name and openid from the launching intent,
 * then sends the finished code to the bind or signup request. Every network reply comes back
 * through onResponse, which closes the screen with RESULT_OK on success or shows the server's
 * error text in a dialog. A 60-second countdown started in initViews gates the resend link, and
 * onDestroy cancels it.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.TelnoTixSignupRequest;
import com.telnotix.component.network.TelnoTixSmsCodeSender;
import com.telnotix.component.network.TelnoTixUserBindRequest;
import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.DownloadTipDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.util.event.TelnoTixEventMessage;
import com.telnotix.util.AppPrefs;
import com.telnotix.util.TelnoTixTextUtils;
import com.telnotix.util.Logger;
import com.telnotix.util.TelnoTixVerificationCodeView;
import com.ecmoban.android.shengtaiquanjing.R;

import de.greenrobot.event.EventBus;

public class TelnoTixBindVerificationCodeActivity extends BaseActivity implements ResponseListener {

    @BindView(R.id.login_code_topview)
    TelnoTixTopView login_code_topview;
    @BindView(R.id.verificationcodeview)
    TelnoTixVerificationCodeView verificationcodeview;
    @BindView(R.id.text_is)
    TextView textView_is;
    private TelnoTixSmsCodeSender smsCodeSender;


    private String mobile;
    /**
     * Captcha text from the launching intent, sent again unchanged with every resend request.
     */
    private String captcha;
    private String inputCode; //输入的验证码
    private String type;
    /**
     * String flag from the intent that picks bind or signup when the code is finished; a
     * successful user/userbind reply overwrites it.
     */
    private String registered;
    private String isInvited;
    private TelnoTixSignupRequest signupRequest;
    private TelnoTixUserBindRequest userBindRequest;
    @BindView(R.id.tv_Resend_code)
    TextView tv_Resend_code;
    private ResendTimer resendTimer;
    @BindView(R.id.verification_phone)
    TextView verification_phone;

    private String userName;
    private String openId;
    /**
     * Image value read from preferences according to the stored login channel; it stays null when
     * that channel is neither of the two checked values.
     */
    private String thirdPartyLogo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_verification_code_view);
        // Binding must run before initViews, which already uses login_code_topview.
        ButterKnife.bind(this);

        // initViews also starts the resend timer, so the countdown begins as soon as the screen
        // opens.
        initViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.common_bg_view));
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // All three requests report back through this activity's onResponse, which tells them
        // apart by action name, so each must add this listener before it can be used.
        smsCodeSender = new TelnoTixSmsCodeSender(this);
        smsCodeSender.addResponseListener(this);

        userBindRequest = new TelnoTixUserBindRequest(this);
        userBindRequest.addResponseListener(this);
        signupRequest = new TelnoTixSignupRequest(this);
        signupRequest.addResponseListener(this);

        mobile = getIntent().getStringExtra("mobile");
        captcha = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        registered = getIntent().getStringExtra("registered");

        isInvited = getIntent().getStringExtra("is_invited");

        userName = getIntent().getStringExtra("name");
        openId = getIntent().getStringExtra("openid");

        // The stored third-party channel decides which stored image value is later passed to
        // signup.
        if ("sns_qq".equals(AppPrefs.getString(this, "userInfo", "thirdWay"))){
            thirdPartyLogo = AppPrefs.getString(this, "userInfo", "qq_log_img");
        }else if ("sns_wechat".equals(AppPrefs.getString(this, "userInfo", "thirdWay"))){
            thirdPartyLogo = AppPrefs.getString(this, "userInfo", "wx_log_img");
        }

        verification_phone.setText(resources.getString(R.string.vewification_phone)+mobile);
        //设置监听
        verificationcodeview.setOnCodeFinishListener(new TelnoTixVerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String content) {
                textView_is.setText(content);
                inputCode = content;
               // Only a registered flag that converts to exactly 1 binds the phone to the existing
               // account. Any other value, for example 0, creates a new account through signup,
               // with empty strings in the second and fourth arguments.
               if (TelnoTixTextUtils.toInt(registered)==1) {
                   userBindRequest.bind(mobile,inputCode,openId,type);
               }else{
                   signupRequest.signup(userName,"",mobile,"",openId,type,inputCode,thirdPartyLogo);
               }
            }
        });

        //重新发送验证码
        tv_Resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends with the same phone and captcha received at launch; onTick keeps the
                // link unclickable until the countdown finishes.
                smsCodeSender.sendCode("mobile",mobile,captcha);
            }
        });

        textView_is.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("====textView_is==q232==");

            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // #00000000 has zero alpha, so the top bar draws no background colour of its own.
        login_code_topview.setBackgroundColor(Color.parseColor("#00000000"));
        login_code_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back image still reports RESULT_OK with a FLAG_ACTIVITY_CLEAR_TOP intent,
                // the same result built after a successful signup.
                Intent mIntent = new Intent();
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(Activity.RESULT_OK,
                        mIntent);
                finish();
            }
        });

        //验证码倒计时
        resendTimer = new ResendTimer(60 * 1000, 1000);
        resendTimer.start();
    }

    /**
     * 验证码倒计时
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            // 参数（总时长,间隔时间）
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the resend label, makes the link clickable again and colours it blue.
            tv_Resend_code.setText(resources.getString(R.string.register_resend));
            tv_Resend_code.setClickable(true);
            tv_Resend_code.setTextColor(Color.parseColor("#037BFF"));

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            tv_Resend_code.setTextColor(getBaseContext().getResources().getColorStateList(R.color.TextColorGray));
            tv_Resend_code.setClickable(false);
            // Integer division truncates, so with 59 500 ms left the label shows 59.
            tv_Resend_code.setText(millisUntilFinished / 1000 + "秒后可重新获取");

        }
    }

    @Override
    public void onResponse(String action, String response, ApiResponse result) {
        // Each branch matches the action name reported by one of the requests; replies with any
        // other action are ignored.
        if (action.equals("user/userbind")){
            if(result.getSucceed() == 1){
                // On success, the registration state is refreshed from the sender's userStatus,
                // and restarting the timer locks the resend link again.
                registered = smsCodeSender.userStatus.getRegistered();
                isInvited = smsCodeSender.userStatus.getIsInvited();

                resendTimer.start();
            }else{
                DownloadTipDialog downloadTipDialog = new DownloadTipDialog(this,result.getErrorDesc());
                downloadTipDialog.setGravity(Gravity.CENTER,0, 0);
                downloadTipDialog.show();
            }
        }else if (action.equals("connect/bind")){
            if(result.getSucceed() == 1){
                // A successful bind closes the screen with RESULT_OK and no data intent.
                setResult(Activity.RESULT_OK);
                finish();

            }else{
                DownloadTipDialog downloadTipDialog = new DownloadTipDialog(this,result.getErrorDesc());
                downloadTipDialog.setGravity(Gravity.CENTER,0, 0);
                downloadTipDialog.show();
            }
       }else if (action.equals("connect/signup")){
            if (result.getSucceed() == 1){

                String text = resources.getString(R.string.register_success);

                String textContent = resources.getString(R.string.logonId);

                // These two events are posted here and again when the dialog is confirmed, so
                // subscribers can receive each event twice on that path.
                EventBus.getDefault().post(new TelnoTixEventMessage("frommobile"));
                EventBus.getDefault().post(new TelnoTixEventMessage("userinfo_refresh"));

                // When at least one bonus is configured, the first bonus amount replaces #replace#
                // in the logon text, and the screen closes only after the dialog is confirmed.
                // With no bonus, the screen closes at once.
                if (app.getConfig().getBonusList().size() > 0){

                    String bonus_gift = textContent.replace("#replace#", app.getConfig().getBonusList().get(0).getBonus_amount());

                    final ConfirmDialog confirmDialog = new ConfirmDialog(this,text,bonus_gift);
                    confirmDialog.setType(1);
                    confirmDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();

                            EventBus.getDefault().post(new TelnoTixEventMessage("frommobile"));
                            EventBus.getDefault().post(new TelnoTixEventMessage("userinfo_refresh"));


                            Intent mIntent = new Intent();
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            setResult(Activity.RESULT_OK,
                                    mIntent);
                            finish();
                        }
                    });
                    confirmDialog.show();

                }else{
                    Logger.debug("===+123123");
                    EventBus.getDefault().post(new TelnoTixEventMessage("frommobile"));
                    EventBus.getDefault().post(new TelnoTixEventMessage("userinfo_refresh"));
                    Intent mIntent = new Intent();
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    setResult(Activity.RESULT_OK,
                            mIntent);
                    finish();
                }
            }else {
                DownloadTipDialog downloadTipDialog = new DownloadTipDialog(this,result.getErrorDesc());
                downloadTipDialog.setGravity(Gravity.CENTER,0, 0);
                downloadTipDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code of 1 returning RESULT_OK is handled like a finished signup: the refresh
        // events are posted and the screen closes with the same CLEAR_TOP result.
        if(requestCode == 1 && resultCode == RESULT_OK){
            EventBus.getDefault().post(new TelnoTixEventMessage("frommobile"));
            EventBus.getDefault().post(new TelnoTixEventMessage("userinfo_refresh"));
            Intent mIntent = new Intent();
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(Activity.RESULT_OK,
                    mIntent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls that would otherwise touch the views of
        // a destroyed activity.
        resendTimer.cancel();
    }
}
