/*
 * Application entry that keeps itself as a static singleton, initialises xUtils and the image
 * loader at startup, and holds the current ShopConfig, an empty default until setConfig replaces
 * it.
 */
package com.ecmoban.android.shengtaiquanjing;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telnotix.hamster.model.ShopConfig;
import com.telnotix.util.LocaleUtil;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils 与图片加载器，保存商店配置
 */
public class TelnoTixApplication extends Application {

	private static TelnoTixApplication instance;

	// 商店配置，shop/config 返回后更新
	private ShopConfig config = new ShopConfig();

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so getInstance works for code run after startup; before onCreate it
		// returns null.
		instance = this;
		x.Ext.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		LocaleUtil.saveSystemLocale(this); // 保存系统语言，供 BaseActivity 应用语言时读取
	}

	public static TelnoTixApplication getInstance() {
		return instance;
	}

	public ShopConfig getConfig() {
		return config;
	}

	public void setConfig(ShopConfig config) {
		this.config = config;
	}
}
