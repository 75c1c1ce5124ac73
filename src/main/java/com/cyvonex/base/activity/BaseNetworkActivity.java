/*
 * Extends BaseActivity with a tracked connection type. The current state is read once at creation,
 * and a connectivity broadcast receiver then calls one of three listener methods. Each callback
 * updates networkType and calls onNetworkTypeChanged only when the type actually differs, so
 * subclasses override that hook to react to switches.
 */
package com.cyvonex.base.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.cyvonex.utils.broadcast.NetworkInfoReceiver;
import com.cyvonex.utils.network.NetworkUtils;

public class BaseNetworkActivity extends BaseActivity implements NetworkInfoReceiver.NetworkInfoListener {

    public static final int NETWORK_UNUSED = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    protected int networkType;
    private NetworkInfoReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No connection gives 0, Wi-Fi gives 2, and any other connection gives 1.
        networkType = NetworkUtils.isConnected(this) ? (
                NetworkUtils.isWifi(this) ? NETWORK_WIFI : NETWORK_MOBILE
        ) : NETWORK_UNUSED;

        networkReceiver = new NetworkInfoReceiver(this, this);
        // The receiver stays registered for the activity's whole life and is released in
        // onDestroy.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void networkError() {
        // Example: going from Wi-Fi (2) to no network calls the hook with (2, 0). A second error
        // while already at 0 does nothing.
        if (networkType != NETWORK_UNUSED) {
            int lastType = networkType;
            networkType = NETWORK_UNUSED;
            onNetworkTypeChanged(lastType, networkType);
        }
    }

    @Override
    public void wifiConnected() {
        if (networkType != NETWORK_WIFI) {
            int lastType = networkType;
            networkType = NETWORK_WIFI;
            onNetworkTypeChanged(lastType, networkType);
        }
    }

    @Override
    public void mobileConnected() {
        if (networkType != NETWORK_MOBILE) {
            int lastType = networkType;
            networkType = NETWORK_MOBILE;
            onNetworkTypeChanged(lastType, networkType);
        }
    }

    /**
     * Empty by default; it gets the previous and new type codes only on a real change.
     */
    protected void onNetworkTypeChanged(int lastType, int networkType) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }
}
