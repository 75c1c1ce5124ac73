// Stand-in for the Tencent COS SDK (com.tencent.cos / com.tencent.qcloud, unserved): what the storage service answered.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;

    public String printResult() {
        return httpCode + " " + accessUrl;
    }
}
