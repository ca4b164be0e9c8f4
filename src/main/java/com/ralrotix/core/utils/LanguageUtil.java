/*
 * Picks the SDK language from the device locale and records it as a numeric code in
 * SdkCommon.languageCode. For the four supported languages it also rewrites the locale of this
 * context's Resources. Codes are 1 for zh-CN, 2 for zh-TW, 3 for Japanese, 4 for Korean and 0 for
 * everything else, which leaves resources untouched.
 */
package com.ralrotix.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ralrotix.core.common.SdkCommon;

import java.util.Locale;

public class LanguageUtil {

    public static void setLanguage(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        String region = context.getResources().getConfiguration().locale.getCountry();
        LogUtils.e("当前手机系统语言是：" + language);
        LogUtils.e("当前手机系统国家是" + region);

        // Locale.TRADITIONAL_CHINESE has language zh, so both Chinese branches test for zh and
        // differ only by country. Zh with any other country, such as HK, reaches the final else
        // and gets code 0.
        if (language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && region.equals("CN")) {
            LogUtils.e("当前SDK语言是：中文");
            SdkCommon.languageCode = 1;
            // Assign current Locale
            Resources resources = context.getResources();
            // The Configuration returned here is changed in place and then applied to the given
            // context's Resources through updateConfiguration.
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
            // Assign configuration
            resources.updateConfiguration(configuration, displayMetrics);

        } else if (language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && region.equals("TW")) {
            LogUtils.e("当前SDK语言是：中文繁体");
            SdkCommon.languageCode = 2;
            // Assign current Locale
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            configuration.locale = Locale.TRADITIONAL_CHINESE;
            // Assign configuration
            resources.updateConfiguration(configuration, displayMetrics);

        } else if (language.equals(Locale.JAPAN.getLanguage())) {
            LogUtils.e("当前SDK语言是：日文");
            SdkCommon.languageCode = 3;
            // Assign current Locale
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            configuration.locale = Locale.JAPAN;
            // Assign configuration
            resources.updateConfiguration(configuration, displayMetrics);

        } else if (language.equals(Locale.KOREA.getLanguage())) {
            LogUtils.e("当前SDK语言是：韩文");
            SdkCommon.languageCode = 4;
            // Assign current Locale
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            configuration.locale = Locale.KOREA;
            // Assign configuration
            resources.updateConfiguration(configuration, displayMetrics);

        } else {
            // 其他情况，当前语言：英文
            LogUtils.e("当前SDK语言是：其他（则默认英文）");
            // No locale override happens here; the resources keep the device language while the
            // code says English.
            SdkCommon.languageCode = 0;
        }
    }
}
