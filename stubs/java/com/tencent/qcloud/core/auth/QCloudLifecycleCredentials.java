// Stand-in for the Tencent COS SDK (com.tencent.cos / com.tencent.qcloud, unserved): credentials that expire.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();

    String getSecretKey();

    String getToken();

    long getExpiredTime();
}
