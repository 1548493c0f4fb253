/*
 * The user types the picture captcha, and the sender posts it together with the mobile number. A
 * successful user/userbind reply opens the verification code screen with the captcha, the user's
 * status flags and the caller's extras. When that screen returns RESULT_OK, this one passes
 * RESULT_OK to its own caller and closes, so a finished bind unwinds the whole chain.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.component.network.TelnoTixSmsCodeSender;
import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.view.DownloadTipDialog;
import com.telnotix.hamster.model.ApiResponse;

/**
 * 绑定手机第二步：输入图形验证码，发送短信验证码后进入验证码界面
 */
public class TelnoTixBindCaptchaImageActivty extends AppCompatActivity implements ResponseListener {

    private TelnoTixSmsCodeSender smsCodeSender;
    private EditText captchaEdt;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_captcha);
        // Read once; if the caller left out the extra, null is what gets displayed, sent and
        // forwarded.
        mobile = getIntent().getStringExtra("mobile");
        ((TextView) findViewById(R.id.bind_captcha_mobile)).setText(mobile);
        captchaEdt = (EditText) findViewById(R.id.bind_captcha_edt);

        smsCodeSender = new TelnoTixSmsCodeSender(this);
        // Registering this activity routes every reply from the sender to onResponse, which acts
        // only on user/userbind.
        smsCodeSender.addResponseListener(this);
        // 注册成功后的提示要读商店配置（注册红包）
        if (ShopConfigCache.get() == null) {
            // The config is fetched only while the cache is empty, so later visits skip this call.
            smsCodeSender.request();
        }

        findViewById(R.id.bind_captcha_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captcha text is read at click time; an empty field is still sent, and the
                // server's reply decides the outcome.
                smsCodeSender.sendCode("mobile", mobile, captchaEdt.getText().toString());
            }
        });
    }

    @Override
    public void onResponse(String url, String json, ApiResponse status) {
        // Replies for other urls, such as the config request started in onCreate, fall through
        // untouched.
        if ("user/userbind".equals(url)) {
            if (status.getSucceed() == 1) {
                Intent intent = new Intent(this, TelnoTixBindVerificationCodeActivity.class);
                intent.putExtra("mobile", mobile);
                // The captcha is read from the field again here, so it is the text present when
                // the reply arrives that gets forwarded as code.
                intent.putExtra("code", captchaEdt.getText().toString());
                intent.putExtra("type", getIntent().getStringExtra("type"));
                // The registered and is_invited flags come from the sender's userStatus, read only
                // on this success path.
                intent.putExtra("registered", smsCodeSender.userStatus.getRegistered());
                intent.putExtra("is_invited", smsCodeSender.userStatus.getIsInvited());
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("openid", getIntent().getStringExtra("openid"));
                // Request code 1 is matched in onActivityResult, which closes this screen when the
                // next step succeeds.
                startActivityForResult(intent, 1);
            } else {
                // On failure the server's error description is shown in a centred dialog, and the
                // user stays here to retry.
                DownloadTipDialog downloadTipDialog = new DownloadTipDialog(this, status.getErrorDesc());
                downloadTipDialog.setGravity(Gravity.CENTER, 0, 0);
                downloadTipDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as the user backing out of the next step, leaves this screen
        // open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent mIntent = new Intent();
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // RESULT_OK carries one more level up; the intent holds only the CLEAR_TOP flag and no
            // extras.
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        }
    }
}
