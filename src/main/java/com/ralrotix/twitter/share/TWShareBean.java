/*
 * Carries the id of a posted tweet as text; empty when the id is not known.
 */
package com.ralrotix.twitter.share;

public class TWShareBean {

    //Twitter分享成功数据
    public String tweetId;

    public TWShareBean(String tweetId) {
        this.tweetId = tweetId;
    }
}
