/*
 * Loads referral data for the signed-in account and carries out the screen's actions against a
 * ReferralContract.View. getReferInfo sends a token request and stores the code, link, share
 * content and incentives URL from the reply. The copy, share and incentives actions read those
 * fields later, so before a reply arrives copy and share report failure and the incentives action
 * does nothing. A clipboard listener registered in the constructor confirms copies, ShareUtils
 * callbacks hide the loading view, and detachView undoes both registrations.
 */
package com.cyvonex.recruit.activity.referral;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvonex.account.AccountManagerImpl;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.network.NetworkErrorHandler;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.network.ReferralGrpcCalls;
import com.cyvonex.runtime.dagger.PerActivity;
import com.cyvonex.service.amidala.protobuf.mobile.notice.TemplateSectionMessage;
import com.cyvonex.service.amidala.protobuf.mobile.templates.summary.TemplateInfo;
import com.cyvonex.service.amidala.protobuf.request.common.nano.TokenRequest;
import com.cyvonex.share.ShareUtils;
import com.cyvonex.utils.network.NetworkUtils;

import javax.inject.Inject;

import rx.Subscriber;

@PerActivity
public class ReferralPresenter extends AbstractPresenter<ReferralContract.View> implements ReferralContract.Presenter {

    /**
     * Share payload from the reply's extra field; shareAction needs it and its subtitle to be
     * non-null.
     */
    private TemplateInfo shareContent;
    /**
     * copiedLink and copiedCode hold the reply's label and code and are compared with the
     * clipboard contents. incentivesUrl is the reply's description and is used as a router path.
     */
    private String copiedLink, copiedCode, incentivesUrl;
    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;

    private ShareUtils shareUtils;

    private Activity activity;

    @Inject
    public ReferralPresenter(Activity activity) {
        this.activity = activity;
        initShareUtils();
        registerClipboardListener();
    }

    private void initShareUtils() {
        shareUtils = new ShareUtils(activity);
        // Each outcome that ends a share, and the intent hand-off, hides the loading view; onStart
        // leaves it unchanged.
        shareUtils.setCallbackListener(new ShareUtils.ShareCallBackListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                view.hideLoadingView();
            }

            @Override
            public void onError() {
                view.hideLoadingView();
            }

            @Override
            public void onCancel() {
                view.hideLoadingView();
            }

            // ShareUtils hands back an intent instead of sharing itself; the view starts it for a
            // result under request code 5.
            @Override
            public void onCreateIntent(Intent intent) {
                view.hideLoadingView();
                view.startTwiterActivity(intent);
            }
        });
    }

    private void registerClipboardListener() {
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                ClipData clipData = clipboardManager.getPrimaryClip();
                // Returns early unless the clip has a first item with text and a description with
                // a label.
                if (clipData == null || clipData.getItemAt(0) == null || clipData.getItemAt(0).getText() == null || clipData.getDescription().getLabel() == null)
                    return;
                String copiedContent = clipData.getItemAt(0).getText().toString();
                String contentType = clipData.getDescription().getLabel().toString();
                // Confirms only clips this presenter wrote. The label must be "link" or "code", as
                // set by the copy methods, and the text must equal the stored link or code.
                if (((TextUtils.equals(contentType, "link") && TextUtils.equals(copiedContent, copiedLink)) ||
                        (TextUtils.equals(contentType, "code") && TextUtils.equals(copiedContent, copiedCode)))
                        && view != null) {
                    view.showCopyInfoSuccessful();
                }
            }
        };
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
    }

    @Override
    public void getReferInfo() {
        view.showLoadingView();
        TokenRequest req = new TokenRequest();
        req.token = AccountManagerImpl.getInstance(activity).getToken();
        Subscriber<TemplateSectionMessage> subscriber = new Subscriber<TemplateSectionMessage>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error handler runs even after the view is detached. A handled error only
                // hides the loading view, while an unhandled one also shows the network error
                // view.
                boolean isHandled = NetworkErrorHandler.handleError(activity, e);
                if (view == null) return;
                view.hideLoadingView();
                if (isHandled == false) {
                    view.showNetworkErrorView();
                }
            }

            @Override
            public void onNext(TemplateSectionMessage templateSectionMessage) {
                handleReferInfo(templateSectionMessage);
            }

            private void handleReferInfo(TemplateSectionMessage tips) {
                view.hideLoadingView();
                // Tips are shown only for a non-empty item array; a null reply, or null or empty
                // items, hides the tip area.
                if (tips != null && tips.items != null && tips.items.length > 0) {
                    view.showReferralTips(tips.items);
                } else {
                    view.hideTipLayout();
                }
                // A null reply keeps the values from any earlier reply, so the incentives button
                // then reflects the previous URL.
                if (tips != null) {
                    copiedCode = tips.code;
                    view.showReferralCode(copiedCode);
                    copiedLink = tips.label;
                    shareContent = tips.extra;
                    incentivesUrl = tips.description;
                }

                view.handleBottomButtonState(!TextUtils.isEmpty(incentivesUrl));
            }
        };
        addSubscription(ReferralGrpcCalls.getReferral(activity, req).subscribe(subscriber));
    }

    @Override
    public void copyReferalLink() {
        // Turns a null link into "", so a missing link shows the failure toast and nothing is
        // copied; success is reported by the clipboard listener, not here.
        copiedLink = getCopiedLink();
        if (!TextUtils.isEmpty(copiedLink)) {
            ClipData clipData = ClipData.newPlainText("link", copiedLink);
            clipboardManager.setPrimaryClip(clipData);
        } else {
            view.showCopyInfoFailed();
        }
    }

    @Override
    public void copyReferralCode() {
        // Works like copying the link, but with the label "code" that the listener matches.
        copiedCode = getCopiedCode();
        if (!TextUtils.isEmpty(copiedCode)) {
            ClipData clipData = ClipData.newPlainText("code", copiedCode);
            clipboardManager.setPrimaryClip(clipData);
        } else {
            view.showCopyInfoFailed();
        }
    }

    private String getCopiedLink() {
        return copiedLink != null ? copiedLink : "";
    }

    private String getCopiedCode() {
        return copiedCode != null ? copiedCode : "";
    }

    @Override
    public void shareAction(int platform) {
        // The subtitle becomes the message, and key, color and title are passed on in that order
        // as the URL, the preview image and the web title.
        if (shareContent != null && shareContent.subtitle != null) {
            shareWithSdk(platform, shareContent.subtitle, shareContent.key, shareContent.color, shareContent.title);
        } else {
            view.showShareFailed();
        }
    }

    private void shareWithSdk(int platform, String msg, String url, String previewImage, String webTitle) {
        // With no network, shows a toast and stops before the tracking page is set or any loading
        // view is shown.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        shareUtils.setTrackPage("app_referral");

        // Type 100, which the Facebook button sends, shares without the availability check and
        // without showing the loading view.
        if (platform == 100) {
            shareUtils.shareContent(msg, url, previewImage, webTitle, platform);
            return;
        }

        // For other types, loading is shown and sharing starts only if ShareUtils reports the
        // target available; otherwise the loading view is hidden and nothing is shared.
        if (shareUtils.checkAppAvailable(platform)) {
            view.showLoadingView();
            shareUtils.shareContent(msg, url, previewImage, webTitle, platform);
        } else {
            view.hideLoadingView();
        }
    }

    @Override
    public void onShareActionResult(int requestCode, int resultCode, Intent data) {
        shareUtils.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void viewCurrentIncentives() {
        if(!TextUtils.isEmpty(incentivesUrl)) {
            Router.getInstance().build(incentivesUrl).navigation(activity);
        }
    }

    @Override
    public void start() {
        // do nothing
    }

    /**
     * Undoes the constructor's setup by releasing ShareUtils and removing the clipboard listener.
     */
    @Override
    public void detachView() {
        super.detachView();
        shareUtils.release();
        clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
    }
}
