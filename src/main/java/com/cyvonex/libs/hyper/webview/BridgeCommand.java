/*
 * Turns a bridge URL into a call on a native module. parse splits the URL into a module name
 * (host), a method name (path segments joined by "/"), a response id (fragment) and query
 * parameters. dispatch then finds the module, asks the engine's method-match strategy for the
 * method and its arguments, and invokes it by reflection. parse must run first, because dispatch
 * reads only the fields that parse fills.
 */
package com.cyvonex.libs.hyper.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyvonex.libs.hyper.DebugUtil;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.HyperModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BridgeCommand {
    private String url;
    private String host; // module name
    private String path; // method name
    private String fragment; // response id
    private Map<String, String> params = new HashMap<>();

    public static BridgeCommand parse(String url){
        Uri uri = Uri.parse(url);
        BridgeCommand command = new BridgeCommand();
        command.url = url;
        command.host = uri.getHost();
        command.path = TextUtils.join("/", uri.getPathSegments());
        command.fragment = uri.getFragment();
        Set<String> names = uri.getQueryParameterNames();
        for(String name: names){
            String value = uri.getQueryParameter(name);
            command.params.put(name, value);
        }
        DebugUtil.trackParse(url, command.host, command.path, command.fragment);
        return command;
    }

    public void dispatch(HyperWebView view){
        MethodMatchStrategy strategy = HyperEngine.getMethodMatchStrategy();
        HyperModule module = HyperUtils.findModule(host);

        if(module != null){
            Method method = strategy.query(module, path, params.keySet());
            if(method != null){
                try {
                    // Caller and WebView are set on the module before invoke, so the module method
                    // can tell it was called from a page and can reach that page. Reflection
                    // failures are only printed, so the page gets no response.
                    module.setCaller(HyperModule.Caller.WEBVIEW);
                    module.setWebView(view);
                    WebViewJsCallback callback = new WebViewJsCallback(view, fragment);
                    method.invoke(module, strategy.inflateParams(method, params, callback));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }else{
                Log.w("hyper", "" +path + "" + host);
                DebugUtil.trackErrorMessage(url, "");
            }
        }else{
            Log.w("hyper", "can`t find moduleName：" + host);
            DebugUtil.trackErrorMessage(url, "");
        }
    }
}
