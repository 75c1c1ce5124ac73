// Stand-in for the Tencent COS SDK (com.tencent.cos / com.tencent.qcloud, unserved): asks the app for fresh credentials.
package com.tencent.qcloud.core.auth;

public abstract class BasicLifecycleCredentialProvider {
    protected abstract QCloudLifecycleCredentials fetchNewCredentials();

    public QCloudLifecycleCredentials getCredentials() {
        return fetchNewCredentials();
    }
}
