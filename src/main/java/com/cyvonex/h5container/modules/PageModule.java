/*
 * Lets web and Weex pages, under the module name "page", set the title and the left and right
 * navigation buttons, show or hide the title bar, close the page and log out. Every call is
 * forwarded to one static BaseWebViewFragment and silently ignored while none is set.
 */
package com.cyvonex.h5container.modules;

import androidx.annotation.Keep;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.h5container.BaseWebViewFragment;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;

/**
 * @description 页面功能拓展
 */

@Module(forWebView = true, forWeex = true, name = "page")
@Keep
public class PageModule extends HyperModule {

    /**
     * Static, so the last fragment registered through the setter serves all module instances until
     * it is replaced.
     */
    private static BaseWebViewFragment baseWebViewFragment;

    public static void setBaseWebViewFragment(BaseWebViewFragment baseWebViewFragment) {
        PageModule.baseWebViewFragment = baseWebViewFragment;
    }

    @JSMethod
    public void title(@Param("title") String title) {
        if (baseWebViewFragment != null) {
            baseWebViewFragment.setTitle(title);
        }
    }


    /**
     * type, content and clickable go to the fragment unchanged; how they are shown is decided by
     * setLeftNavView, and likewise by setRightNavView below.
     */
    @JSMethod
    public void leftNavBtn(@Param("type") String type, @Param("content") String content, @Param("clickable") boolean clickable) {
        if (baseWebViewFragment != null) {
            baseWebViewFragment.setLeftNavView(type, content, clickable);
        }
    }

    @JSMethod
    public void rightNavBtn(@Param("type") String type, @Param("content") String content, @Param("clickable") boolean clickable) {
        if (baseWebViewFragment != null) {
            baseWebViewFragment.setRightNavView(type, content, clickable);
        }
    }

    /**
     * The jsCallback here and in close and logout is never invoked, so the page gets no reply.
     */
    @JSMethod
    public void navigation(@Param("show") boolean show, JSCallback jsCallback) {
        if (baseWebViewFragment != null) {
            baseWebViewFragment.showTitleBar(show);
        }
    }

    @JSMethod
    public void close(JSCallback jsCallback) {
        if (baseWebViewFragment != null) {
            baseWebViewFragment.closePage();
        }
    }

    @JSMethod
    public void logout(JSCallback jsCallback) {
        if (baseWebViewFragment != null) {
            baseWebViewFragment.logout();
        }
    }

}
