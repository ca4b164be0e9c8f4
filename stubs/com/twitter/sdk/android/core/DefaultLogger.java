package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's log sink (twitter-core, not served): logs nothing. */
public class DefaultLogger {

    public DefaultLogger(int logLevel) {
    }
}
