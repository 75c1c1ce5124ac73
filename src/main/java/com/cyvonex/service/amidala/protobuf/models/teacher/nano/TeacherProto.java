/*
 * Ten integer constants with distinct values 0 through 9, declared alphabetically rather than in
 * numeric order.
 */
package com.cyvonex.service.amidala.protobuf.models.teacher.nano;

public interface TeacherProto {
    int NEED_VERIFY_CODE = 2;
    int PASSWORD_ERROR = 5;
    int PASSWORD_TOO_EASY = 9;
    int PASSWORD_TOO_SHORT = 8;
    int REFERRAL_CODE_ERROR = 6;
    int REFERRAL_NOT_EXIST = 7;
    int SUCCEED = 0;
    int USER_ERROR = 4;
    int USER_EXIST = 1;
    int VERIFY_CODE_ERROR = 3;
}
