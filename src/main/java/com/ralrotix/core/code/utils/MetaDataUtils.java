/*
 * This goes through RalroTixApi.getApplication, so it needs init or setApplication to have run
 * first; otherwise that call throws.
 */
package com.ralrotix.core.code.utils;

import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.config.SdkConfig;

/**
 * 读取 AndroidManifest 中 application 的 meta-data，交给 SdkConfig.getMetaValue（读不到为 ""）。
 */
public final class MetaDataUtils {

    private MetaDataUtils() {
    }

    public static String getMetaDataInApp(String key) {
        return SdkConfig.getMetaValue(RalroTixApi.getInstance().getApplication(), key);
    }
}
