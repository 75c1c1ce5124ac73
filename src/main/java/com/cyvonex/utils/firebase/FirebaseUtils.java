/*
 * Declares the callback that receives a fetched Remote Config value together with a cached flag.
 */
package com.cyvonex.utils.firebase;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

public class FirebaseUtils {

    public interface OnFetchRemoteConfigCompleteListener {

        void onFetchRemoteConfigResult(FirebaseRemoteConfigValue rpcHost, boolean cached);
    }
}
