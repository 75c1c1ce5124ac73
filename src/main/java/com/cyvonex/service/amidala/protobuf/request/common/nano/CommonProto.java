/*
 * Two int codes: 0 for TIMESLOT and 1 for SETTINGS.
 */
package com.cyvonex.service.amidala.protobuf.request.common.nano;

public interface CommonProto
{
    public static final int TIMESLOT = 0;
    public static final int SETTINGS = 1;
}
