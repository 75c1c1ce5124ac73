package com.cyvonex.vkvos.cloud;

/**
 * What a cloud can do beyond a plain upload.
 */
public interface StorageCloudFeatures {
    boolean supportsPause();
}
