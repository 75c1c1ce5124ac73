package cn.com.cyvonex.libs.hybooster.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView whose page resources the booster may serve from offline packages.
 */
public class HyBoosterWebView extends WebView {

    public HyBoosterWebView(Context context) {
        super(context);
    }

    public HyBoosterWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the booster serves this url itself; no offline package is installed here, so
     * every resource loads from the network.
     */
    public boolean resourceInterceptAdjust(WebView view, String url) {
        return false;
    }
}
