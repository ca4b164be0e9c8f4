/*
 * Time-unit lengths in seconds, for example HOUR = 60 × MIN = 3600 and DAY = 24 × HOUR = 86400.
 */
package com.ralrotix.core.code.utils;

public interface CacheConstants {

    /**
     * 秒
     */
    int SEC = 1;
    /**
     * 分钟
     */
    int MIN = 60;
    /**
     * 小时
     */
    int HOUR = 3600;
    /**
     * 天
     */
    int DAY = 86400;
}
