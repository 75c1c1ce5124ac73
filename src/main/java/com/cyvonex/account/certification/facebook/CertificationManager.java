package com.cyvonex.account.certification.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook sign-in for the guide screen, through the SDK's LoginManager. refresh drops the SDK's
 * session once its token has been handed to the server.
 */
public class CertificationManager {
    private static CertificationManager instance;

    private List<String> permissions = new ArrayList<>();

    public static synchronized CertificationManager getInstance() {
        if (instance == null) {
            instance = new CertificationManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }

    public void login(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    public void logout(Activity activity) {
        LoginManager.getInstance().logOut();
    }

    public void refresh(Context context) {
        LoginManager.getInstance().logOut();
    }
}
