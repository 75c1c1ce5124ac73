// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android, unserved): builds the intent
// that shares a text, link and image to the Twitter app, or to twitter.com when it is missing.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
    public static class Builder {
        private final Context context;
        private String text;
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
            String body = (text == null ? "" : text) + (url == null ? "" : " " + url);
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType(image != null ? "image/*" : "text/plain")
                    .putExtra(Intent.EXTRA_TEXT, body);
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, image).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setPackage("com.twitter.android");
            if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                Uri web = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                        .appendQueryParameter("text", text == null ? "" : text)
                        .appendQueryParameter("url", url == null ? "" : url.toString()).build();
                return new Intent(Intent.ACTION_VIEW, web);
            }
            return intent;
        }
    }
}
