// Stand-in for Google Play services (none on this host): sign-in answers as the user cancelling.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
    public static final int SIGN_IN_CANCELLED = 12501;
}
