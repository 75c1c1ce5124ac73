/*
 * Holds the router configuration in static state and serves its maps to PathReplacer and
 * DefaultDegradeStrategy. init stores the context and fetches the JSON asynchronously. A good
 * response is parsed and then saved through SPUtils, while a network or parse failure falls back
 * to the last saved text. Until a callback has run, and for any absent section, the getters return
 * null.
 */
package com.cyvonex.router.config;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.cyvonex.log.Logger;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.router.settings.RouterSettings;

import java.io.IOException;
import java.util.HashMap;

public class RouterControl {

    /**
     * Set by init and used inside the callbacks to look up the storage key.
     */
    private static Context appContext;

    /**
     * Written on the OkHttp callback thread and read by router code; stays null until the first
     * callback completes.
     */
    private static RouterConfig config;

    public static HashMap<String, String> getReplaceMap() {
        if (config == null) {
            return null;
        }
        return config.getReplaceMap();
    }

    public static HashMap<String, String> getDegradeMap() {
        if (config == null) {
            return null;
        }
        if (config.getDegrade() == null) {
            return null;
        }
        return config.getDegrade().getDegradeMap();
    }

    public static String getDegradeDefault() {
        if (config == null) {
            return null;
        }
        if (config.getDegrade() == null) {
            return null;
        }
        return config.getDegrade().getDefaultDegrade();
    }

    public static void init(Context context) {
        appContext = context;
        new ConfigFetcher();
        // enqueue returns at once, so init finishes before any config is available.
        ConfigFetcher.fetchConfig("https://config.example/app/config/router/router_config.json");
    }

    private static class ConfigFetcher {
        private static void fetchConfig(String url) {
            Request request = new Request.Builder().url(url).build();
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request form, IOException e) {
                    Logger.error("RouterControlUtil", e.toString());
                    config = JSONObject.parseObject(SPUtils.getString(RouterSettings.getInstance(appContext).configKey), RouterConfig.class);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String result = response.body().string();
                    Logger.info("RouterControlUtil", "file config  " + result);
                    try {

                        // Parsed before saving, so text that fails to parse is never stored and
                        // the previously saved copy is loaded instead.
                        config = JSONObject.parseObject(result, RouterConfig.class);
                        SPUtils.setString(RouterSettings.getInstance(appContext).configKey, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        config = JSONObject.parseObject(SPUtils.getString(RouterSettings.getInstance(appContext).configKey), RouterConfig.class);
                    }
                }
            });
        }

    }
}
