/*
 * Callbacks for the network error page's refresh and detect buttons.
 */
package com.cyvonex.commonui.common_page;

public interface OnNetworkErrorListener {
    void onRetry();
    void onNetworkDetect();
}
