// Stand-in for the Tencent COS SDK (com.tencent.cos / com.tencent.qcloud, unserved): the states of an upload.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    PAUSED,
    RESUMED_WAITING,
    COMPLETED,
    FAILED,
    CANCELED,
    UNKNOWN
}
