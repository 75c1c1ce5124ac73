// Stand-in for the Facebook SDK (no Facebook app or server here): a sign-in or share answers as the user cancelling.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
