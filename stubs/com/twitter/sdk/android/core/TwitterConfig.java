/*
 * Keeps only the context and debug flag; logger() drops its argument, which Twitter Kit's builder
 * keeps.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

/** Stand-in for Twitter Kit's start settings (twitter-core, not served): kept, not used. */
public class TwitterConfig {

    final Context context;
    final boolean debug;

    private TwitterConfig(Builder builder) {
        context = builder.context;
        debug = builder.debug;
    }

    public static class Builder {
        private final Context context;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder logger(DefaultLogger logger) {
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(this);
        }
    }
}
