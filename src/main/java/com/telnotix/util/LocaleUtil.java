/*
 * Records the device's current locale in the "setting" preferences and later builds a locale from
 * preferences to apply to a context. saveSystemLocale writes language and country under
 * local_language and local_language_country. applyLanguage reads the "language" setting first,
 * choosing simplified Chinese for "zh" or English for "en" in any letter case, and otherwise
 * rebuilds the locale from the two keys saveSystemLocale writes. isChineseLocale stands apart and
 * only inspects the context's current configuration.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleUtil {

    /**
     * 保存系统当前语言到setting文件
     */
    public static void saveSystemLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上方法
            LocaleList localeList = LocaleList.getDefault();
            // An empty list writes nothing, so any values saved earlier stay in place.
            if (localeList.size() > 0) {
                for (int i = 0; i < localeList.size(); i++) {
                    Logger.d("===localeList===" + i + localeList.get(i).getLanguage() + "-" + localeList.get(i).getCountry());
                }
                // Only the first, highest-ranked locale is stored; the others are just logged. An
                // empty country is stored too, so no earlier country stays beside a new language.
                AppPrefs.putString(context, "setting", "local_language", localeList.get(0).getLanguage());
                AppPrefs.putString(context, "setting", "local_language_country", localeList.get(0).getCountry());
            }
        } else {
            //7.0以下方法
            Locale locale = Locale.getDefault();
            AppPrefs.putString(context, "setting", "local_language", locale.getLanguage());
            AppPrefs.putString(context, "setting", "local_language_country", locale.getCountry());

        }
    }

    /**
     * 判断系统语言环境是否为中文
     */
    public static boolean isChineseLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上方法
            LocaleList localeList = context.getResources().getConfiguration().getLocales();
            // Locale.equals compares language, country, script and variant, so zh_CN matches but
            // zh_TW, plain zh or a zh locale carrying a script do not.
            if (localeList.size() > 0 && localeList.get(0).equals(Locale.CHINA)) {
                return true;
            }
        } else {
            //7.0以下方法
            return context.getResources().getConfiguration().locale.equals(Locale.CHINA);
        }
        // Reached only on Android 7.0 and above, when the list is empty or its first locale is not
        // Locale.CHINA.
        return false;
    }

    /**
     * 应用当前语言环境到程序
     */
    public static Context applyLanguage(Context context) {
        Configuration config = context.getResources().getConfiguration();                // 应用用户选择语言
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String setting_language;
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setting_language = AppPrefs.getString(context, "setting", "language");
            // Calling equalsIgnoreCase on the constant means an unset setting simply fails both
            // tests and falls through to the saved system locale.
            if ("zh".equalsIgnoreCase(setting_language)) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else if ("en".equalsIgnoreCase(setting_language)) {
                locale = Locale.ENGLISH;
            } else {
                //7.0以上方法
                String language = AppPrefs.getString(context, "setting", "local_language");
                String country = AppPrefs.getString(context, "setting", "local_language_country");
                // Example: saved "fr" and "CA" give fr_CA; an empty saved country gives a
                // language-only locale.
                locale = new Locale(language, country);
            }
            config.setLocales(new LocaleList(locale));
            // On this branch the locale lives in the newly created context, so callers must use
            // the returned context rather than the one they passed in.
            context = context.createConfigurationContext(config);
        } else {
            setting_language = AppPrefs.getString(context, "setting", "language");
            if ("zh".equalsIgnoreCase(setting_language)) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else if ("en".equalsIgnoreCase(setting_language)) {
                locale = Locale.ENGLISH;
            } else {
                String language = AppPrefs.getString(context, "setting", "local_language");
                String country = AppPrefs.getString(context, "setting", "local_language_country");
                locale = new Locale(language, country);
            }
            // Both older branches change the existing resources in place via updateConfiguration,
            // so the same context that was passed in is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //7.0以下方法
                config.setLocale(locale);
                context.getResources().updateConfiguration(config, dm);
            } else {
                //4.2以下方法
                config.locale = locale;
                context.getResources().updateConfiguration(config, dm);
            }
        }
        return context;
    }

}
