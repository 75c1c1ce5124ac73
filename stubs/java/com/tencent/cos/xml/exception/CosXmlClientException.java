// Stand-in for the Tencent COS SDK (com.tencent.cos / com.tencent.qcloud, unserved): a failure on this side of an upload.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
