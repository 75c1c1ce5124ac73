package com.cyvonex.vkvos.bean;

/**
 * Where and with what to upload, as the upload token gives it: the cloud ("cos", ...), its bucket
 * and region, and the cloud's own credentials (a JSON string) with their expiry in seconds.
 */
public class AccessCredentials {
    private final String cloud;
    private final String bucket;
    private final String region;
    private final String token;
    private final long expires;

    public AccessCredentials(String cloud, String bucket, String region, String token, long expires) {
        this.cloud = cloud;
        this.bucket = bucket;
        this.region = region;
        this.token = token;
        this.expires = expires;
    }

    public String getCloud() {
        return cloud;
    }

    public String getBucket() {
        return bucket;
    }

    public String getRegion() {
        return region;
    }

    public String getToken() {
        return token;
    }

    public long getExpires() {
        return expires;
    }
}
