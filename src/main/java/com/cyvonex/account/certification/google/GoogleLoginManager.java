package com.cyvonex.account.certification.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Google sign-in for the guide screen: signIn opens Google's account picker, and its result is
 * handed to the listeners as an account, or as null with a null error when the user cancelled.
 */
public class GoogleLoginManager {
    public static final int REQUEST_CODE_SIGN_IN = 9001;

    private static GoogleLoginManager instance;

    private String clientId;
    private GoogleSignInClient signInClient;
    private final List<OnSignInResultListener> listeners = new ArrayList<>();

    public interface OnSignInResultListener {
        void onSignInResult(GoogleSignInAccount account, Throwable error);
    }

    public static synchronized GoogleLoginManager getInstance() {
        if (instance == null) {
            instance = new GoogleLoginManager();
        }
        return instance;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void init(Context context) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(context, options);
    }

    public void addSignInResultListener(OnSignInResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSignInResultListener(OnSignInResultListener listener) {
        listeners.remove(listener);
    }

    public void signIn(Activity activity) {
        activity.startActivityForResult(signInClient.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return;
        }
        try {
            notifyResult(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class), null);
        } catch (ApiException e) {
            notifyResult(null, e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED ? null : e);
        }
    }

    private void notifyResult(GoogleSignInAccount account, Throwable error) {
        for (OnSignInResultListener listener : new ArrayList<>(listeners)) {
            listener.onSignInResult(account, error);
        }
    }
}
