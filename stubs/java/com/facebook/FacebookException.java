// Stand-in for the Facebook SDK (no Facebook app or server here): a sign-in or share answers as the user cancelling.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
