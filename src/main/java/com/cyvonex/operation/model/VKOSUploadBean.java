/*
 * Public-field holder of a client, a request id and an array of clouds, kept from shrinking.
 */
package com.cyvonex.operation.model;

import androidx.annotation.Keep;

@Keep
public class VKOSUploadBean {
    public String client;
    public String[] clouds;
    public String requestId;
}
