/*
 * Builds the body of an upload request: a new random UUID on each call, a client label of the form
 * package name, then Android, then the version name from IdentityManager, and both cloud
 * identifiers, with kodo before oss.
 */
package com.cyvonex.upload.upload.constants;

import android.content.Context;

import androidx.annotation.Keep;

import com.cyvonex.utils.identity.IdentityManager;

import java.util.UUID;

@Keep
public class VkosUploadBean {

    public String requestId;
    public String client;
    public String[] clouds;

    public static VkosUploadBean getVkosUploadBean(Context context) {

        VkosUploadBean requestBody = new VkosUploadBean();
        requestBody.requestId = UUID.randomUUID().toString();
        requestBody.client = context.getPackageName() + " Android " + IdentityManager.getInstance().getVersionName();
        requestBody.clouds = new String[]{VKOSClounds.QINIU_KODO, VKOSClounds.ALI_OSS};

        return requestBody;
    }
}
