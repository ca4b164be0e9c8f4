package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URL;

/**
 * Stand-in for Twitter Kit's tweet composer (tweet-composer, not served). createIntent gives the
 * intent the composer answers: with the Twitter app installed, a send to that app carrying the
 * text (and URL) and the image; without it, a view of the web composer with the text and URL.
 */
public class TweetComposer {

    public static final String TWITTER_PACKAGE = "com.twitter.android";

    public static class Builder {
        private final Context context;
        private String text = "";
        private URL url;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public Intent createIntent() {
            try {
                context.getPackageManager().getPackageInfo(TWITTER_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException notInstalled) {
                Uri.Builder web = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                        .appendQueryParameter("text", text);
                if (url != null) {
                    web.appendQueryParameter("url", url.toString());
                }
                return new Intent(Intent.ACTION_VIEW, web.build());
            }
            Intent send = new Intent(Intent.ACTION_SEND).setPackage(TWITTER_PACKAGE);
            send.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url);
            send.setType("text/plain");
            if (image != null) {
                send.putExtra(Intent.EXTRA_STREAM, image);
                send.setType("image/*");
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return send;
        }
    }
}
