// Stand-in for the Tencent COS SDK (com.tencent.cos / com.tencent.qcloud, unserved): the request a result belongs to.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
    public final String bucket;
    public final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
