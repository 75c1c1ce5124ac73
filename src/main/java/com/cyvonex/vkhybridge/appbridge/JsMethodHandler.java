/*
 * Base class for native methods that pages can call. It holds a two-part name such as "toast/show"
 * and an optional view that limits AppBridge dispatch to that one WebView; subclasses reply
 * through the JsResponder.
 */
package com.cyvonex.vkhybridge.appbridge;

import android.view.View;

import org.json.JSONObject;

/**
 * js调用java时，使用的方法处理器
 */
public abstract class JsMethodHandler {

    private String mMethodName;
    private View mView;

    /**
     * 使用此构造方法创建的handler，在任意的View中都可以使用
     */
    public JsMethodHandler(String methodName) {
        this(methodName, null);
    }

    /**
     * 使用此构造器创建的handler，只能在特定的view中使用
     */
    public JsMethodHandler(String methodName, View view) {
        mMethodName = methodName;
        mView = view;
    }

    public String getMethodName() {
        return mMethodName;
    }

    public View getView() {
        return mView;
    }

    /**
     * 被JS调用时的方法回调
     */
    public abstract void onCalledFromJs(JSONObject args, JsResponder responder);
}
