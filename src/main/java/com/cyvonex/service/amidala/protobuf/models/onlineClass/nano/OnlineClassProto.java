/*
 * Declares int constants reachable as OnlineClassProto.NAME. Values repeat across names (0 is
 * shared by BOOKED, CANCEL_SUCCEED, DEFAULT and NOT_ALLOWED), so a number alone does not tell
 * which constant it came from.
 */
package com.cyvonex.service.amidala.protobuf.models.onlineClass.nano;

public interface OnlineClassProto {
    int         AVAILABLE           = 3 ;
    int         BOOKED              = 0 ;
    int         CANCEL_SUCCEED      = 0 ;
    int         CLASS_ALREADY_BEGIN = 1 ;
    int         DEFAULT             = 0 ;
    int         DOUBLE_EXCELLENT    = 3 ;
    int         EXCUSIVE            = 1 ;
    int         FINISHED            = 2 ;
    int         INCLASS             = 1 ;
    int         INVALID             = 4 ;
    int         NOT_ALLOWED         = 0 ;
    int         SWAPPING            = 5 ;
    int         TEACHER_CANCELLATION = 1 ;
    int         TEACHER_CANCELLATION_24H = 2 ;
    int         TEACHER_NO_SHOW_2H  = 3 ;
    int         VIP_SCHOOL          = 2 ;
}
