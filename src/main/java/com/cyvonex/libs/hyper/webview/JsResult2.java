/*
 * Holds a result code, an optional message and a JSON payload that a module passes to
 * WebViewJsCallback. The two-argument constructor leaves the message null.
 */
package com.cyvonex.libs.hyper.webview;

import org.json.JSONObject;

public class JsResult2 {
    private int code;
    private String message;
    public JSONObject data;

    public JsResult2(int code, JSONObject data){
        this.code = code;
        this.data = data;
    }

    public JsResult2(int code, String message, JSONObject data){
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode(){
        return code;
    }

    public String getMessage(){
        return message;
    }
}
