package com.cyvonex.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import me.lanvitia.lib.tracker.share.ShareTracker;

/**
 * The screens' way to share: runs ShareActionAPI for a platform and reports the outcome through
 * one listener (composer intents are handed to the screen to start for a result).
 */
public class ShareUtils {
    private final Activity activity;
    private final ShareActionAPI api;
    private ShareCallBackListener listener;
    private String trackPage;

    public interface ShareCallBackListener {
        void onStart();

        void onSuccess();

        void onError();

        void onCancel();

        /** A composer to start with startActivityForResult (request codes 5 to 7). */
        void onCreateIntent(Intent intent);
    }

    public ShareUtils(Activity activity) {
        this.activity = activity;
        api = new ShareActionAPI(activity);
        api.initSdk();
        FacebookCallback<Object> facebookCallback = new FacebookCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (listener != null) {
                    listener.onError();
                }
            }
        };
        api.registerFacebookCallback(facebookCallback);
        api.registerMessengerCallback(facebookCallback);
        api.setTwitterListener(new ShareActionAPI.ShareToTwitterListener() {
            @Override
            public void onCreateTweetIntent(Intent shareIntent) {
                if (listener != null) {
                    listener.onCreateIntent(shareIntent);
                }
            }
        });
        api.setWhatsAppListener(new ShareActionAPI.ShareToWhatsAppListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onError(String errMsg) {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    public void setCallbackListener(ShareCallBackListener listener) {
        this.listener = listener;
    }

    /** The page name the share clicks are tracked under. */
    public void setTrackPage(String page) {
        trackPage = page;
    }

    public void share(ShareParams params) {
        ShareTracker.trackAppClick(activity, trackPage, "share_" + params.platform, params.link);
        api.clearImageFile();
        api.share(params);
    }

    public void shareContent(String message, String link, String imageUrl, String title, int platform) {
        ShareParams params = new ShareParams();
        params.desc = message;
        params.link = link;
        params.imgUrl = imageUrl;
        params.title = title;
        params.platform = platform;
        share(params);
    }

    /**
     * Whether the platform's app can take the share. For WhatsApp, Twitter and Messenger it must be
     * installed and enabled (a toast says so when not); the other platforms need no app.
     */
    public boolean checkAppAvailable(int platform) {
        if (platform != ShareActionAPI.WHATSAPP && platform != ShareActionAPI.TWITTER
                && platform != ShareActionAPI.FBMESSENGER) {
            return true;
        }
        api.checkAppInstalled(platform);
        if (!api.appInstalled || !api.appEnabled) {
            Toast.makeText(activity, api.appInstalled ? "Please enable the app first." : "Please install the app first.",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        api.handleActivityResult(requestCode, resultCode, data);
        if (listener != null && (requestCode == ShareActionAPI.TWEET_COMPOSER_REQUEST_CODE
                || requestCode == ShareActionAPI.TEXT_MESSAGE_COMPOSER_REQUEST_CODE
                || requestCode == ShareActionAPI.MAIL_COMPOSER_REQUEST_CODE)) {
            if (resultCode == Activity.RESULT_OK) {
                listener.onSuccess();
            } else {
                listener.onCancel();
            }
        }
    }

    public void logout() {
        api.logout();
    }

    public void release() {
        api.clearImageFile();
        listener = null;
    }
}
