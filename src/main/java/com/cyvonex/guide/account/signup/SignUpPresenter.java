/*
 * Talks to the guide service for the sign-up screen and reports back through the attached view.
 * getVerifyCode and startSignUp each show the view's loading overlay, subscribe to a service call
 * and register the subscription with addSubscription. A verification response is split into a
 * Base64 image and its key, while a sign-up response is passed on unchanged for the view to
 * interpret. On error, either call hides the overlay and shows a network error toast. The view
 * must be attached before either method runs, since both use it at once.
 */
package com.cyvonex.guide.account.signup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.cyvonex.base.mvp.AbstractPresenter;
import com.cyvonex.guide.R;
import com.cyvonex.guide.account.RsaEncryptor;
import com.cyvonex.guide.service.GuideService;
import com.cyvonex.service.amidala.protobuf.classroom.LabeledMessageHolder;
import com.cyvonex.service.amidala.protobuf.mobile.request.LevelMessage;
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest;
import com.cyvonex.service.amidala.protobuf.request.common.nano.MixedPayload;

import javax.inject.Inject;

import rx.Subscriber;

public class SignUpPresenter extends AbstractPresenter<SignUpContact.View> implements SignUpContact.Presenter {

    private final Context context;

    @Inject
    public SignUpPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getVerifyCode() {
        view.showLoadingView();
        EmptyRequest request = new EmptyRequest();
        // The raw Subscriber delivers Object, so each onNext casts to the message type that this
        // call returns.
        addSubscription(GuideService.getVerifyCode(context, request).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingView();
                Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                handleVerifyCodeResponse((LabeledMessageHolder) o);
            }

            public void handleVerifyCodeResponse(LabeledMessageHolder response) {
                view.hideLoadingView();
                // note carries the image as Base64 text, and label carries the key that identifies
                // it.
                String labelMessage = response.note;
                String verifyCodeKey = response.label;
                byte[] imgBytes = null;
                try {
                    // Malformed Base64 makes decode throw. The image then becomes null, and the
                    // view keeps its old picture while still storing the new key.
                    imgBytes = Base64.decode(labelMessage.getBytes(), Base64.DEFAULT);
                } catch (Exception e) {
                    imgBytes = null;
                }
                view.refreshVerifyCode(imgBytes, verifyCodeKey);
            }
        }));
    }

    @Override
    public void startSignUp(String email, String password, String verifyCode, String verifyCodeKey, String sourceCode) {
        view.showLoadingView();
        MixedPayload request = new MixedPayload();
        // The email and password are RSA-encrypted before sending; when encryption returns null,
        // that field is not set on the request.
        byte[] blob = RsaEncryptor.getInstance().encrypt(email);
        if (blob != null) {
            request.blob = blob;
        }
        byte[] digest = RsaEncryptor.getInstance().encrypt(password);
        if (digest != null) {
            request.digest = digest;
        }
        // The typed code travels in label, and the key of the image it was read from travels in
        // description.
        request.label = verifyCode;
        request.description = verifyCodeKey;
        // An empty or null referral code leaves source unset.
        if (!TextUtils.isEmpty(sourceCode)) {
            request.source = sourceCode;
        }
        addSubscription(GuideService.signUp(context, request).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a network or service failure, hides the overlay and shows a toast; the form
                // keeps what the user entered.
                view.hideLoadingView();
                Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                handleSignUpResponse((LevelMessage) o);
            }

            public void handleSignUpResponse(LevelMessage response) {
                view.hideLoadingView();
                // Loading is hidden first, then the level is handed to the view unchanged.
                view.handleSignUpResponse(response);
            }
        }));
    }
}
