/*
 * Holds the token, user id and screen name it is given.
 */
package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's signed-in user (twitter-core, not served). */
public class TwitterSession {

    private final TwitterAuthToken authToken;
    private final long id;
    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, long id, String userName) {
        this.authToken = authToken;
        this.id = id;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
