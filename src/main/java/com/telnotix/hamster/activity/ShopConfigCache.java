/*
 * Holds one shop configuration in a static field for the whole process; set replaces it and get
 * returns whatever was last set.
 */
package com.telnotix.hamster.activity;

import com.telnotix.hamster.model.ShopConfig;

/**
 * 商店配置缓存，shop/config 加载前为 null
 */
public class ShopConfigCache {

    private static ShopConfig config;

    public static ShopConfig get() {
        return config;
    }

    public static void set(ShopConfig shopConfig) {
        config = shopConfig;
    }
}
