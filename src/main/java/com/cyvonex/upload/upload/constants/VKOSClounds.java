/*
 * Cloud identifiers that VkosUploadBean lists in every request body.
 */
package com.cyvonex.upload.upload.constants;

public interface VKOSClounds {
    String QINIU_KODO = "kodo";
    String ALI_OSS = "oss";
}
