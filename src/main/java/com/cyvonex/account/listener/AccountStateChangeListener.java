package com.cyvonex.account.listener;

/**
 * Told of the two logout steps: preLogout asks for a logout, logout has cleared the session.
 */
public interface AccountStateChangeListener {
    void onPreLogout();

    void onLogout(boolean clearAll);
}
