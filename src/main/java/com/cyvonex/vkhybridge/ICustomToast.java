package com.cyvonex.vkhybridge;

/**
 * Shows the toast a page asks for (toast/show), in place of the bridge's own.
 */
public interface ICustomToast {
    void onShowToast(String text, long duration);
}
