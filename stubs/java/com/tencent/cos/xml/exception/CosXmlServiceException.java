// Stand-in for the Tencent COS SDK (com.tencent.cos / com.tencent.qcloud, unserved): a failure the storage service answered.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
