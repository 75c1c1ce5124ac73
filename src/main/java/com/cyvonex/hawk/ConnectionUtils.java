/*
 * Bridges a local HTML page in a WebView to native ping and DNS tests. The page calls prompt()
 * with a URI-shaped message, and the chrome client passes it to getUriData, which reads the
 * command from the last path segment and hands the JSON query to getPingParams or getDnsParams.
 * Those start dns or ping, which run the native Ndt call on an RxJava IO thread. They then switch
 * back to the main thread to post a JSON reply through vkappbridge.receiveFromNative and to report
 * inputs and results to the static OnDotAnalysis listener. initWebView must run first, since every
 * reply is posted through mWebView.
 */
package com.cyvonex.hawk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConnectionUtils {
    private static final String TAG = "ConnectionUtils";
    /**
     * Set by initWebView; the reply callbacks in dns and ping post through it, and requests only
     * arrive through the chrome client installed on it.
     */
    private WebView mWebView;
    /**
     * Compared exactly and case-sensitively against the last path segment of a bridge message, and
     * passed as cmd to OnDotAnalysis.
     */
    public static final String PING = "ping";
    public static final String DNS = "dns";

    public void initWebView(Context context, WebView root){
        mWebView = root;
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the page to call prompt(), which is how commands reach native
        // code here.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // Setting a client, even an empty one, keeps page navigation inside this WebView instead
        // of handing URLs to another app.
        mWebView.setWebViewClient(new WebViewClient(){
        });

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Confirming at once lets the page's prompt() call return without waiting; the
                // command runs asynchronously and answers later through receiveFromNative.
                result.confirm();
                getUriData(message);
                // Returning true marks the prompt as handled, so the WebView shows no dialog.
                return true;
            }
        });

        // Loaded after both clients are installed, so the page's first prompt() already reaches
        // the chrome client above.
        mWebView.loadUrl("file:///android_asset/ncheck/ncheck.html");
    }

    /**
     * Parses a bridge command: the last path segment names the command, the query holds
     * the JSON parameters and the fragment the callback id.
     * @param bodyStr
     */
    private void getUriData(String bodyStr) {
        Uri uri = Uri.parse(bodyStr);

        List<String> pathSegments = uri.getPathSegments();
       String command =  pathSegments.get(pathSegments.size()-1);

        String params = uri.getQuery();
        String callBack = uri.getFragment();

        // Any other command is ignored and the page gets no reply.
        if (command.equals(DNS)){
            getDnsParams(params,callBack);
        } else if (command.equals(PING)){
            getPingParams(params,callBack);
        }
    }

    private void getPingParams(String paramsStr,String callBack){

       try {
           // getString also returns numbers as text, so the page may send queryCount as 4 or "4".
           // A missing key throws, the trace is printed, no ping starts, and that callback is
           // never answered.
           JSONObject params = new JSONObject(paramsStr);
          ping(params.getString("pid"),params.getString("dest"),params.getString("queryCount"),params.getString("interval"),
                  params.getString("timeout"),params.getString("packageSize"),callBack);
       }catch (JSONException e){
           e.printStackTrace();
       }
    }

    private void getDnsParams(String paramsStr,String callBack){


        try {
            JSONObject params = new JSONObject(paramsStr);
            // A missing key or malformed JSON is swallowed here, so no lookup runs and the page's
            // callback is never answered.
            dns(params.getString("pid"),params.getString("host"),params.getString("timeout"),params.getString("server"),callBack);
        }catch (JSONException e){

        }
    }

    /**
     * functionName is the callback id from the message fragment; it goes back to the page as
     * responseId so the page can match the reply to its request.
     */
    private void dns(final String pid, final String host, final String timeout, final String server, final String functionName){

        // Any exception thrown inside call, such as a NumberFormatException from parseInt, is
        // delivered to onError instead of onNext.
        Observable.create(new Observable.OnSubscribe<DnsRsp>() {
            @Override
            public void call(Subscriber<? super DnsRsp> subscriber) {
                DnsRsp dns = HawkApi.createHawkApi().getNdt().dns(host, Integer.parseInt(timeout), server);
                subscriber.onNext(dns);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DnsRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // The failure reply sent below carries only responseId, so the page learns
                        // its request ended without data.
                        JSONObject response = new JSONObject();
                        JSONObject responseData = new JSONObject();

                        try {
                            response.put("responseId", functionName);
                            responseData.put("pid",pid);
                        } catch (JSONException e1) {
                        }
                        // escape single quotes so the JSON cannot break out of the JS string literal
                        mWebView.loadUrl("javascript:vkappbridge.receiveFromNative('"+response.toString().replace("'", "\\'")+"')");

                        // Inputs are reported as host,timeout,server with null as empty, e.g.
                        // "a.com,500," when server is null, together with an empty result to mark
                        // the failure.
                        StringBuilder dnsParams = new StringBuilder();
                        dnsParams.append(host==null?"":host).append(",");
                        dnsParams.append(timeout==null?"":timeout).append(",");
                        dnsParams.append(server==null?"":server);
                        if (sOnDotAnalysis!=null){
                            sOnDotAnalysis.onDot(DNS,pid,dnsParams.toString(),"");
                        }

                    }

                    @Override
                    public void onNext(DnsRsp dnsRsp) {


                        JSONObject response = new JSONObject();
                        JSONObject responseData = new JSONObject();

                        try {
                            response.put("responseId", functionName);
                            responseData.put("pid",pid);
                        } catch (JSONException e) {
                        }

                        // Comma-joined IPs for the OnDotAnalysis result, built alongside the JSON
                        // list.
                        StringBuilder dnsRstParams = new StringBuilder();
                        // With a null response or a null IP list, responseData holds only pid and
                        // no ipList key.
                        if (dnsRsp!=null){
                            ArrayList<String> ipList = dnsRsp.getIpList();
                            if (ipList!=null){
                                JSONArray list = new JSONArray();
                                for (String s :ipList) {
                                    if (TextUtils.isEmpty(s)){
                                        continue;
                                    }
                                    list.put(s);
                                    // A comma goes in only before the second and later kept
                                    // entries, so there is no leading separator.
                                    if (dnsRstParams.length()>0){
                                        dnsRstParams.append(",");
                                    }
                                    dnsRstParams.append(s);
                                }

                                try {
                                    responseData.put("ipList",list);
                                } catch (JSONException e) {

                                }
                            }

                        }

                        try {
                            // Attached after the loop so that responseData already holds ipList
                            // when there is one.
                            response.put("responseData",responseData);
                        } catch (JSONException e) {

                        }

                        mWebView.loadUrl("javascript:vkappbridge.receiveFromNative('"+response.toString().replace("'", "\\'")+"')");

                        // Same input string as on the error path, but the result is the IP string,
                        // which is empty when no usable IPs came back.
                        StringBuilder dnsParams = new StringBuilder();
                        dnsParams.append(host==null?"":host).append(",");
                        dnsParams.append(timeout==null?"":timeout).append(",");
                        dnsParams.append(server==null?"":server);
                        if (sOnDotAnalysis!=null){
                            sOnDotAnalysis.onDot(DNS,pid,dnsParams.toString(),dnsRstParams.toString());
                        }
                    }
                });
    }
    /**
     * The arguments arrive as text from the page and are parsed only on the IO thread; they reach
     * the native ping in the order count, interval, timeout, dest, packageSize, which differs from
     * this method's parameter order.
     */
    private void ping(final String pid, final String dest, final String queryCount, final String interval,
                      final String timeout, final String packageSize, final String functionName) {

        Observable.create(new Observable.OnSubscribe<PingRsp>() {
            @Override
            public void call(Subscriber<? super PingRsp> subscriber) {
                // Each of the four numeric strings must parse as an int; an empty or non-numeric
                // value throws here and the request ends in onError.
                PingRsp ping = HawkApi.createHawkApi().getNdt().ping(Integer.parseInt(queryCount), Integer.parseInt(interval), Integer.parseInt(timeout), dest, Integer.parseInt(packageSize));
                subscriber.onNext(ping);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PingRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        JSONObject response = new JSONObject();
                        JSONObject responseData = new JSONObject();

                        try {
                            response.put("responseId", functionName);
                            responseData.put("pid",pid);
                        } catch (JSONException er) {
                        }

                        mWebView.loadUrl("javascript:vkappbridge.receiveFromNative('"+response.toString().replace("'", "\\'")+"')");

                        // Inputs are reported as dest,queryCount,interval,timeout,packageSize with
                        // nulls as empty, together with an empty result for the failure.
                        StringBuilder pingParams = new StringBuilder();
                        pingParams.append(dest==null?"":dest).append(",");
                        pingParams.append(queryCount==null?"":queryCount).append(",");
                        pingParams.append(interval==null?"":interval).append(",");
                        pingParams.append(timeout==null?"":timeout).append(",");
                        pingParams.append(packageSize==null?"":packageSize);
                        if (sOnDotAnalysis!=null){
                            sOnDotAnalysis.onDot(PING,pid,pingParams.toString(),"");
                        }
                    }



                    @Override
                    public void onNext(PingRsp pingRsp) {

                        JSONObject response = new JSONObject();
                        JSONObject responseData = new JSONObject();

                        try {
                            response.put("responseId", functionName);
                            responseData.put("pid",pid);
                        } catch (JSONException e) {
                        }

                        StringBuilder pingRstParams = new StringBuilder();

                        // Without a response, responseData keeps only pid and the result string
                        // stays empty.
                        if (pingRsp!=null){
                            // org.json rejects NaN and infinite doubles with JSONException; if one
                            // is thrown, the remaining puts in this block are skipped but the
                            // reply is still sent.
                            try {
                                responseData.put("lossRate", pingRsp.getLossRate());
                                responseData.put("minRtt", pingRsp.getMinRtt());
                                responseData.put("maxRtt", pingRsp.getMaxRtt());
                            } catch (JSONException e) {

                            }

                            // The result string is lossRate,minRtt,maxRtt,detail; for example 0.0,
                            // 12.5, 30.1 and a null detail give "0.0,12.5,30.1,". The average RTT
                            // appears in neither output.
                            pingRstParams.append(pingRsp.getLossRate()).append(",");
                            pingRstParams.append(pingRsp.getMinRtt()).append(",");
                            pingRstParams.append(pingRsp.getMaxRtt()).append(",");
                            pingRstParams.append(pingRsp.getDetailStr()==null?"":pingRsp.getDetailStr());

                        }

                        try {
                            response.put("responseData",responseData);
                        } catch (JSONException ee) {

                        }

                        mWebView.loadUrl("javascript:vkappbridge.receiveFromNative('"+response.toString().replace("'", "\\'")+"')");

                        StringBuilder pingParams = new StringBuilder();
                        pingParams.append(dest==null?"":dest).append(",");
                        pingParams.append(queryCount==null?"":queryCount).append(",");
                        pingParams.append(interval==null?"":interval).append(",");
                        pingParams.append(timeout==null?"":timeout).append(",");
                        pingParams.append(packageSize==null?"":packageSize);

                        if (sOnDotAnalysis!=null){
                            sOnDotAnalysis.onDot(PING,pid,pingParams.toString(),pingRstParams.toString());
                        }
                    }
                });
    }

    static {
        // Runs when ConnectionUtils is initialised, before dns or ping can call the native HawkApi
        // and Ndt methods, so those methods resolve against this library.
        System.loadLibrary("vk_hawk");
    }


    /**
     * Static, so one listener serves every ConnectionUtils instance; it is read on the main thread
     * in each callback and may be null, which turns reporting off.
     */
    static private OnDotAnalysis sOnDotAnalysis;
    
    public static void setOnDotAnalysis(OnDotAnalysis dotAnalysis){
    	sOnDotAnalysis = dotAnalysis;
    }
    
    /**
     * cmd is PING or DNS, param holds the comma-joined inputs, and result holds the comma-joined
     * outputs, or an empty string when the request failed.
     */
    public interface OnDotAnalysis{
        void onDot(String cmd, String pid, String param, String result);
    }



}
