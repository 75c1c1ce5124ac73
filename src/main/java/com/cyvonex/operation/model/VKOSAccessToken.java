/*
 * Public-field holder of bucket, cloud, endpoint, region and token strings, kept intact by code
 * shrinking.
 */
package com.cyvonex.operation.model;

import androidx.annotation.Keep;

@Keep
public class VKOSAccessToken {
    public String bucket;
    public String cloud;
    public String endpoint;
    public String region;
    public String token;
}
