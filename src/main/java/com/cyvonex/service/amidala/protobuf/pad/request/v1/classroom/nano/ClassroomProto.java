/*
 * Four distinct int codes, 0 to 3, for Teacher, Student, Staff and Parent.
 */
package com.cyvonex.service.amidala.protobuf.pad.request.v1.classroom.nano;

public interface ClassroomProto
{
    public static final int Teacher = 0;
    public static final int Student = 1;
    public static final int Staff = 2;
    public static final int Parent = 3;
}
