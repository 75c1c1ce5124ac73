/*
 * Mutable carrier passed through a UrlInterceptor. It holds the URL to load and whether loading is
 * allowed, which defaults to true, so an interceptor only needs to act in order to block.
 */
package com.cyvonex.libs.hyper.webview;

public class InterceptResult {
    private String url;
    private boolean allowed = true;

    public static InterceptResult fromUrl(String url){
        InterceptResult result = new InterceptResult();
        result.setUrl(url);
        return result;
    }

    public boolean getAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
