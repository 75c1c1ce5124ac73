/*
 * Reads debug settings from content providers and copies them into SPUtils. loadSelectedHost takes
 * the selected rows from the host provider and saves their title, gRPC hosts and ports and HTTP
 * host under the GrpcConfig keys. refreshDebugLogMode does the same for the debug log flag in
 * AppConfig. Both show a Toast, so they need a Context that can display one. Any exception during
 * a query is swallowed.
 */
package com.cyvonex.base.network;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.log.Logger;
import com.cyvonex.network.GrpcConfig;
import com.cyvonex.network.GrpcConfig;
import com.cyvonex.persistence.sp.SPUtils;

/**
 * 通过 ContentProvider 读取 host config 信息和 debug log 开关
 */
public class HostConfigManager {

    private final Context context;

    /**
     * Set by the constructor; both query methods use it.
     */
    public static ContentResolver contentResolver;

    public static final String KEY_TITLE = "title";
    public static final String KEY_AMIDALA_HOST = "amidala_host";
    public static final String KEY_AMIDALA_PORT = "amidala_port";
    public static final String KEY_GATEWAY_HOST = "gateway_host";
    public static final String KEY_GATEWAY_PORT = "gateway_port";

    public static final String KEY_SELECTED = "selected";
    public static final String KEY_HTTP_HOST = "http_host";

    /**
     * Lazily built singleton; the first caller's context is kept as given, and later contexts are
     * ignored.
     */
    private static HostConfigManager instance;

    private HostConfigManager(Context context) {
        this.context = context;
        contentResolver = context.getContentResolver();
    }

    public static HostConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HostConfigManager.class) {
                if (instance == null) {
                    instance = new HostConfigManager(context);
                }
            }
        }
        return instance;
    }

    public void loadSelectedHost() {
        // Asks only for rows whose selected column equals "1", requesting the six columns whose
        // indexes are looked up below.
        Uri uri = Uri.parse("content://com.cyvonex.hostprovider/host/selected");
        try {
            Cursor cursor = contentResolver.query(uri,
                    new String[]{KEY_TITLE, KEY_AMIDALA_HOST, KEY_AMIDALA_PORT, KEY_GATEWAY_HOST, KEY_GATEWAY_PORT, KEY_HTTP_HOST},
                    KEY_SELECTED + "=?", new String[]{"1"}, null);
            if (cursor != null) {
                int indexTitle = cursor.getColumnIndex(KEY_TITLE);
                int indexAmidalaHost = cursor.getColumnIndex(KEY_AMIDALA_HOST);
                int indexAmidalaPort = cursor.getColumnIndex(KEY_AMIDALA_PORT);
                int indexGatewayHost = cursor.getColumnIndex(KEY_GATEWAY_HOST);
                int indexGatewayPort = cursor.getColumnIndex(KEY_GATEWAY_PORT);

                int indexHttpHost = cursor.getColumnIndex(KEY_HTTP_HOST);

                // Every matching row is saved in turn, so with several selected rows the last
                // row's non-empty values win.
                if (cursor.moveToFirst()) {
                    do {
                        String title = cursor.getString(indexTitle);
                        String amidalaHost = cursor.getString(indexAmidalaHost);
                        String amidalaPort = cursor.getString(indexAmidalaPort);
                        String gatewayHost = cursor.getString(indexGatewayHost);
                        String gatewayPort = cursor.getString(indexGatewayPort);
                        String httpHost = cursor.getString(indexHttpHost);
                        saveHost(title, amidalaHost, amidalaPort, gatewayHost, gatewayPort,httpHost);
                        Logger.error("yyy", title);
                        Logger.error("yyy", amidalaHost);
                        Logger.error("yyy", amidalaPort);
                        Logger.error("yyy", gatewayHost);
                        Logger.error("yyy", gatewayPort);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Writes each value only when it is non-empty, so a blank column leaves the earlier saved
     * setting in place. Hosts are trimmed. Ports are trimmed and parsed, and a port that is not a
     * number is skipped: " 8080 " is stored as 8080, while "80a" leaves the old port.
     */
    private void saveHost(String title, String amidalaHost, String amidalaPort, String gatewayHost, String gatewayPort, String httpHost) {
        if (!TextUtils.isEmpty(title)) {
            SPUtils.setString(GrpcConfig.getInstance(context).hostTitle, title);
        }
        if (!TextUtils.isEmpty(amidalaHost)) {
            SPUtils.setString(GrpcConfig.getInstance(context).amidalaHost, amidalaHost.trim());
        }
        if (!TextUtils.isEmpty(amidalaPort)) {
            try {
                SPUtils.setInt(GrpcConfig.getInstance(context).amidalaPort, Integer.parseInt(amidalaPort.trim()));
            } catch (NumberFormatException e) {
                //ignore
            }
        }
        if (!TextUtils.isEmpty(gatewayHost)) {
            SPUtils.setString(GrpcConfig.getInstance(context).gatewayHost, gatewayHost.trim());
        }
        if (!TextUtils.isEmpty(gatewayPort)) {
            try {
                SPUtils.setInt(GrpcConfig.getInstance(context).gatewayPort, Integer.parseInt(gatewayPort.trim()));
            } catch (NumberFormatException e) {
                //ignore
            }
        }

        if (!TextUtils.isEmpty(httpHost)) {
            SPUtils.setString(GrpcConfig.getInstance(context).urlHost,httpHost);
        }

        // Shown once per saved row, naming the host title now in SPUtils, which may come from an
        // earlier save if this row's title was empty.
        Toast.makeText(context, "Current host info: " + SPUtils.getString(GrpcConfig.getInstance(context).hostTitle), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the debug log flag after syncing it. A log_opened value of 1 turns it on and any
     * other value turns it off, with the last row deciding. An exception while querying forces it
     * off, while a null cursor leaves the saved value untouched.
     */
    public boolean refreshDebugLogMode() {
        Uri uri = Uri.parse("content://com.cyvonex.logprovider/log/#");
        try {
            Cursor cursor = contentResolver.query(uri, new String[]{"log_opened"}, null, null, null);
            if (cursor != null) {
                int indexLogOpened = cursor.getColumnIndex("log_opened");
                if (cursor.moveToFirst()) {
                    do {
                        int logOpened = cursor.getInt(indexLogOpened);
                        // 开启log模式
                        SPUtils.setBoolean(AppConfig.getInstance(context).debugLogStatus, logOpened == 1);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            SPUtils.setBoolean(AppConfig.getInstance(context).debugLogStatus, false);
        }
        // Read back from SPUtils, so the result also covers the case where the provider gave no
        // rows and the earlier saved value stands.
        boolean debugLogOpened = SPUtils.getBoolean(AppConfig.getInstance(context).debugLogStatus);
        if (debugLogOpened) {
            Toast.makeText(context, "Debug log mode is opened", Toast.LENGTH_LONG).show();
        }
        return debugLogOpened;
    }

}
