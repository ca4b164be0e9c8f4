/*
 * Both methods read the default Locale at call time, so a system locale change shows up on the
 * next call.
 */
package com.ralrotix.core.code.utils;

import java.util.Locale;

/**
 * 系统语言（与 utils.LanguageUtil 不同：那个设置 SDK 界面语言）。
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    /**
     * 语言加国家，例如 "zh-CN"、"en-US"；作为请求参数 current_lang 发给服务器。
     */
    public static String getLanguageWithCountry() {
        Locale locale = Locale.getDefault();
        // A Locale with no country gives a trailing dash, e.g. "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * 服务器多语言文本（如错误码表）的语言键：zh 简体、tc 繁体、jp 日文、ko 韩文、th 泰文、ind 印尼文，其余为 en。
     */
    public static String getLocalCountry() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if ("zh".equals(language)) {
            // Example: zh_TW gives "tc", while zh_CN or plain zh gives "zh".
            boolean traditional = "Hant".equals(locale.getScript())
                    || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
            return traditional ? "tc" : "zh";
        }
        if ("ja".equals(language)) {
            return "jp";
        }
        if ("ko".equals(language) || "th".equals(language)) {
            return language;
        }
        // Indonesian can appear as the legacy code "in" or as "id", so both are matched.
        if ("in".equals(language) || "id".equals(language)) {
            return "ind";
        }
        return "en";
    }
}
