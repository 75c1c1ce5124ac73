/*
 * Public-field holder for a cloud, bucket, token, region and endpoint; @Keep stops code shrinking
 * from removing it.
 */
package com.cyvonex.upload.upload.constants;

import androidx.annotation.Keep;

@Keep
public class VkosAccessToken {

    public String cloud;
    public String bucket;
    public String token;
    public String region;
    public String endpoint;
}
