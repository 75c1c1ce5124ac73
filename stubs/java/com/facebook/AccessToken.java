// Stand-in for the Facebook SDK (no Facebook app or server here): a sign-in or share answers as the user cancelling.
package com.facebook;

/** No one signs in here, so there is never a current token. */
public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }
}
