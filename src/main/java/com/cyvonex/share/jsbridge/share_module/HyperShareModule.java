/*
 * Script-facing share module, exposed to both web views and Weex pages under the name share; its
 * one method turns script arguments into a navigation to the insights share screen.
 */
package com.cyvonex.share.jsbridge.share_module;

import androidx.annotation.Keep;

import com.taobao.weex.annotation.JSMethod;
import com.cyvonex.android.router.Router;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;

@Module(name = "share", forWebView = true, forWeex = true)
@Keep
public class HyperShareModule extends HyperModule {

    /**
     * Exposed to script through JSMethod; each Param name is the key a script caller must use for
     * that argument.
     */
    @com.taobao.weex.annotation.JSMethod
    public void info(@Param("title") String title,
                     @Param("desc") String desc,
                     @Param("imgUrl") String imgUrl,
                     @Param("link") String link,
                     @Param("type") String type) {
        // Passes the script arguments unchanged as string extras to the share sheet.
        Router.getInstance().build("/user/insights_share")
                .withString("title", title)
                .withString("desc", desc)
                .withString("imgUrl", imgUrl)
                .withString("link", link)
                .withString("link", link)
                .withString("type", type)
                .navigation();
    }

}
