/*
 * Names the two int values 0 and 1 as OFF and ON.
 */
package com.cyvonex.service.amidala.protobuf.models.settings.nano;

public interface SettingsProto {
    int OFF = 0 ;
    int ON  = 1 ;
}
