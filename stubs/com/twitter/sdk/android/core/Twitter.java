package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's entry point (twitter-core, which no registry serves): it only keeps
 * the config the SDK starts it with. Sign-in and sharing go through TwitterAuthClient and
 * TweetComposer.
 */
public class Twitter {

    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
