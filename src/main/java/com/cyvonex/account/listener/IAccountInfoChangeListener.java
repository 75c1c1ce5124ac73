package com.cyvonex.account.listener;

/**
 * Told each time a stored account field changes.
 */
public interface IAccountInfoChangeListener {
    void accountInfoChanged();
}
