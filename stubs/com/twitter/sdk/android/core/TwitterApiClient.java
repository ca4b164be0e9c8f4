package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's REST client (twitter-core, not served): the SDK only names the type. */
public class TwitterApiClient {
}
