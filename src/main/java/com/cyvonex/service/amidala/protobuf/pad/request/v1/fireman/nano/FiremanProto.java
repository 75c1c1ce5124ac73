/*
 * Int codes from 0 to 7 that pair a student and a teacher variant of each state, where two of the
 * state codes reuse the party codes.
 */
package com.cyvonex.service.amidala.protobuf.pad.request.v1.fireman.nano;

public interface FiremanProto
{
    public static final int TEACHER = 0;
    public static final int STUDENT = 1;
    /**
     * Same value as STUDENT, so a Java switch over these codes cannot hold both as separate case
     * labels.
     */
    public static final int StudentHavingProblem = 1;
    /**
     * Shares 0 with TEACHER, so a received 0 alone cannot tell the two names apart.
     */
    public static final int TeacherHavingProblem = 0;
    public static final int StudentCancel = 2;
    public static final int TeacherCancel = 3;
    public static final int StudentSolved = 4;
    public static final int TeacherSolved = 5;
    public static final int StudentNotHavingProblem = 6;
    public static final int TeacherNotHavingProblem = 7;
}
