/*
 * Shows the shop's about screen: phone number, website address and an expandable list of shop
 * info. onCreate binds the views and takes the shop config from ShopConfigCache, or requests it
 * when the cache is empty; it also requests the shop info list on every create. Both replies reach
 * onResponse, which refreshes the texts or the list section. A tap on the service row confirms and
 * then places a phone call, gated by the CALL_PHONE runtime permission, and a tap on the website
 * row opens the site URL in TelnoTixWebViewActivity.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.TelnoTixSmsCodeSender;
import com.telnotix.component.network.ShopInfoManager;
import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.DownloadTipDialog;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.ExpandListAdapter;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.ShopConfig;
import com.telnotix.util.Logger;
import com.ecmoban.android.shengtaiquanjing.R;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener,ResponseListener {
    /**
     * Request code that onRequestPermissionsResult matches to know that the call permission prompt
     * has answered.
     */
    private static final int REQUEST_CALL_PHONE = 1;
    private TelnoTixSmsCodeSender shopConfigManager;
    private ShopInfoManager shopInfoManager;
    /**
     * Starts as an empty default so its getters can be read before any config arrives.
     */
    private ShopConfig shopConfig = new ShopConfig();
    @BindView(R.id.about_us_topview) TelnoTixTopView about_us_topview;
    
    @BindView(R.id.mine_official_service) LinearLayout mine_official_service;
    @BindView(R.id.mine_official_website) LinearLayout mine_official_website;
    @BindView(R.id.mine_official_phone) TextView mine_official_phone;
    @BindView(R.id.mine_official_siteurl) TextView mine_official_siteurl;

    @BindView(R.id.mlv_mine_expand) TelnoTixMyListView mlvMineExpand;
    @BindView(R.id.ll_mine_expand) LinearLayout llMineExpand;

    private ExpandListAdapter expandAdapter;
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about_us);
        ButterKnife.bind(this);
        shopConfigManager = new TelnoTixSmsCodeSender(this);
        // The listener is registered only when a request is made, so a cached config produces no
        // "shop/config" reply here.
        if (ShopConfigCache.get() == null){
            shopConfigManager.addResponseListener(this);
            shopConfigManager.request();
        }else {
            shopConfig = ShopConfigCache.get();
        }
         if (shopInfoManager == null){
            shopInfoManager = new ShopInfoManager(this);
            shopInfoManager.addResponseListener(this);
        }
        initTopView();

        // On a cold start these show the empty default ShopConfig until onResponse fills them.
        mine_official_phone.setText(shopConfig.getPhone());
        mine_official_siteurl.setText(shopConfig.getSiteUrl());

        mine_official_service.setOnClickListener(this);
        mine_official_website.setOnClickListener(this);

        // The adapter is built over the manager's shopInfoList, and onResponse calls
        // notifyDataSetChanged after the info request succeeds.
        if (expandAdapter == null){
            expandAdapter = new ExpandListAdapter(AboutUsActivity.this,shopInfoManager.shopInfoList);
        }
        mlvMineExpand.setAdapter(expandAdapter);

        // Issued after the adapter is attached, so the success branch in onResponse has an adapter
        // to refresh.
        shopInfoManager.request();
    }
    /**
     * 初始化topview
     */
    private void initTopView() {
        about_us_topview.setTitleText(resources.getString(R.string.setting_my_about));
        about_us_topview.setLeftType(1);
        about_us_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Looked up on each click, including strings the chosen branch does not use.
        String title_website = resources.getString(R.string.setting_website);
        String call_or_not = resources.getString(R.string.setting_call_or_not);
        String call_cannot_empty = resources.getString(R.string.setting_call_cannot_empty);
        switch (v.getId()) {
            case R.id.mine_official_service:
                // With no phone number in the config, a centred tip dialog replaces the call
                // confirmation.
                if (!TextUtils.isEmpty(shopConfig.getPhone())){
                    confirmDialog = new ConfirmDialog(AboutUsActivity.this, resources.getString(R.string.public_tips), call_or_not+shopConfig.getPhone()+"?");
                    confirmDialog.setType(2);
                    confirmDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            // The number is read from shopConfig when the confirm button is
                            // pressed, so it reflects any config that arrived after the dialog was
                            // built.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopConfig.getPhone()));
                            // Without CALL_PHONE it is asked for; onRequestPermissionsResult places
                            // the call once it is granted.
                            if (ActivityCompat.checkSelfPermission(AboutUsActivity.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            } else {
                                ActivityCompat.requestPermissions(AboutUsActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                            }
                        }
                    });
                    confirmDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }else{
                    DownloadTipDialog dialog = new DownloadTipDialog(this,call_cannot_empty);
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                }
                break;
            case R.id.mine_official_website:
                // The site URL may still be the empty default if the config reply has not come
                // yet.
                Intent intent = new Intent(this, TelnoTixWebViewActivity.class);
                intent.putExtra("url",shopConfig.getSiteUrl());
                intent.putExtra("title",title_website);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 用户允许拨打电话后再拨；拒绝则什么也不做
        if (requestCode == REQUEST_CALL_PHONE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The intent is rebuilt here because the one created in the dialog listener is not
            // kept.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopConfig.getPhone())));
        }
    }

    @Override
    public void onResponse(String url, String json, ApiResponse status) {
        // One listener serves both managers; the url tells which reply came, and only
        // status 1 updates the screen.
        if ("shop/config".equals(url)){
            if (status.getSucceed() == 1){
                shopConfig = shopConfigManager.shopConfig;
                mine_official_phone.setText(shopConfig.getPhone());
                mine_official_siteurl.setText(shopConfig.getSiteUrl());

                Logger.log("===config==" + shopConfig.getPhone());
                Logger.log("===config==" + shopConfig.getSiteUrl());
            }
        }
        // Both ifs run independently, so a URL matching neither case changes nothing.
        if ("shop/info".equals(url)) {
            if (status.getSucceed() == 1) {
                // The section is hidden when the list is empty, for example a successful reply
                // with zero items.
                if (shopInfoManager.shopInfoList.size() > 0) {
                    llMineExpand.setVisibility(View.VISIBLE);
                } else {
                    llMineExpand.setVisibility(View.GONE);
                }

                expandAdapter.notifyDataSetChanged();
            }
        }

    }
}
