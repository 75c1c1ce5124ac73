/*
 * Base for account state holders. It keeps state listeners in registration order and broadcasts
 * pre-logout and logout to each. The public logout and preLogout entry points delegate to subclass
 * hooks.
 */
package com.cyvonex.account;

import com.cyvonex.account.listener.AccountStateChangeListener;

import java.util.ArrayList;
import java.util.List;

abstract class AccountStateNotifier {
    private List<AccountStateChangeListener> listeners = new ArrayList<>();

    public final void addListener(AccountStateChangeListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(AccountStateChangeListener listener) {
        // Removes one occurrence, so a listener added twice still gets one callback per event.
        listeners.remove(listener);
    }

    public final void notifyPreLogout() {
        // A listener that adds or removes listeners during this loop may trigger a
        // ConcurrentModificationException from the list iterator.
        for (AccountStateChangeListener listener : listeners) {
            listener.onPreLogout();
        }
    }

    public final void notifyLogout(boolean clearAll) {
        for (AccountStateChangeListener listener : listeners) {
            listener.onLogout(clearAll);
        }
    }

    public void logout(boolean clearAll) {
        doLogout(clearAll);
    }

    public void preLogout() {
        doPreLogout();
    }

    protected abstract void doPreLogout();

    protected abstract void doLogout(boolean clearAll);

}
