/*
 * Callback fired when a downward scroll runs past a list's end.
 */
package com.cyvonex.operation.view;

public interface OverScrollListener {
    void onBottomOverScrolled();
}
