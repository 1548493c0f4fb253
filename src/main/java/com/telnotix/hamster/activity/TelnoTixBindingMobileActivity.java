/*
 * First step of attaching a phone number to a third-party login. The user enters a number, and it
 * is checked against an 11-digit pattern. A valid number goes to the captcha image screen along
 * with the name, openid and type from the launching intent. The activity watches its own input and
 * keeps the confirm button enabled only while the field is non-empty. When that next screen
 * returns RESULT_OK for request 1, this screen also finishes with RESULT_OK, so the result travels
 * back along the chain.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.DownloadTipDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.util.Logger;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own TextWatcher, registered on the phone field at the end of onCreate.
 */
public class TelnoTixBindingMobileActivity extends BaseActivity implements TextWatcher{

    @BindView(R.id.binding_topview)
    TelnoTixTopView binding_topview;
    @BindView(R.id.binding_mobile_edt)
    EditText binding_mobile_edt;
    @BindView(R.id.binding_login)
    Button binding_login;
    /**
     * These three values are passed on unchanged to the next screen; getStringExtra gives null for
     * any key the intent lacks.
     */
    private String userName;
    private String openId;
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_binding_mobile);
        ButterKnife.bind(this);

        initViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.common_bg_view));
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        userName = getIntent().getStringExtra("name");
        openId = getIntent().getStringExtra("openid");
        type = getIntent().getStringExtra("type");



        binding_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked only on click. The watcher checks only for emptiness, so a
                // non-empty but malformed number reaches this point and shows the dialog.
                if(!isValidMobile(binding_mobile_edt.getText().toString())){
                    DownloadTipDialog downloadTipDialog = new DownloadTipDialog(TelnoTixBindingMobileActivity.this,"请输入正确的手机号");
                    downloadTipDialog.setGravity(Gravity.CENTER,0, 0);
                    downloadTipDialog.show();
                }else{
                    Logger.debug("===mobileNa=0="+binding_mobile_edt.getText().toString()+userName);
                    Intent intent = new Intent(TelnoTixBindingMobileActivity.this,TelnoTixBindCaptchaImageActivty.class);
                    intent.putExtra("mobile",binding_mobile_edt.getText().toString());
                    intent.putExtra("name",userName);
                    intent.putExtra("openid",openId);
                    intent.putExtra("type",type);
                    // Request code 1 links this launch to the check in onActivityResult.
                    startActivityForResult(intent,1);
                }
            }
        });

        binding_mobile_edt.addTextChangedListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        binding_topview.setBackgroundColor(Color.parseColor("#00000000"));
        binding_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishing without setResult leaves the caller with the default cancelled result.
                finish();
            }
        });
    }

    //手机号
    public static boolean isValidMobile(String mobile){
        // matches() requires the whole string to fit: "1" followed by exactly ten digits, 11
        // characters in all. For example, 13812345678 passes, while 1381234567 (ten characters) or
        // the same number with a leading space fails.
        Pattern pattern = Pattern.compile("(1)\\d{10}$");
        Matcher matcher = pattern.matcher(mobile);
        System.out.println(matcher.matches()+"---");
        return matcher.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the captcha screen closes this one; any other return leaves the
        // user here to edit the number.
        if(requestCode == 1 && resultCode == RESULT_OK){
            Intent mIntent = new Intent();
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(Activity.RESULT_OK,
                    mIntent);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // All three watcher callbacks apply the same rule to the field's current text.
        // beforeTextChanged runs before the edit is applied, so the state it sets is settled by
        // the two callbacks that follow.
        if (binding_mobile_edt.getText().toString().length()>0){
            binding_login.setEnabled(true);
            binding_login.setTextColor(Color.parseColor("#ffffffff"));
            binding_login.setBackgroundResource(R.drawable.selector_login_button);
        }else{
            binding_login.setEnabled(false);
            binding_login.setTextColor(Color.parseColor("#ff999999"));
            binding_login.setBackgroundResource(R.drawable.shape_unable);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (binding_mobile_edt.getText().toString().length()>0){
            binding_login.setEnabled(true);
            binding_login.setTextColor(Color.parseColor("#ffffffff"));
            binding_login.setBackgroundResource(R.drawable.selector_login_button);
        }else{
            binding_login.setEnabled(false);
            binding_login.setTextColor(Color.parseColor("#ff999999"));
            binding_login.setBackgroundResource(R.drawable.shape_unable);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (binding_mobile_edt.getText().toString().length()>0){
            binding_login.setEnabled(true);
            binding_login.setTextColor(Color.parseColor("#ffffffff"));
            binding_login.setBackgroundResource(R.drawable.selector_login_button);
        }else{
            binding_login.setEnabled(false);
            binding_login.setTextColor(Color.parseColor("#ff999999"));
            binding_login.setBackgroundResource(R.drawable.shape_unable);
        }
    }
}
