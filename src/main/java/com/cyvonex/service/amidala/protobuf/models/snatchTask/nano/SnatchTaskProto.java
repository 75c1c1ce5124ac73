/*
 * Integer constants 0, 1 and 2, the same values SnatchTaskInfo.mergeFrom accepts for status.
 */
package com.cyvonex.service.amidala.protobuf.models.snatchTask.nano;

public interface SnatchTaskProto {
    int LAPSED = 2;
    int OPENED = 0;
    int SNATCHED = 1;
}
