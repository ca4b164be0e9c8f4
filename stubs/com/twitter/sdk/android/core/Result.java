package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's successful result (twitter-core, not served). */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
