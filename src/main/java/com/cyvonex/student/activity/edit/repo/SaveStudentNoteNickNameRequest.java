/*
 * Request body for saving a student's note or nickname; type selects which.
 */
package com.cyvonex.student.activity.edit.repo;

import androidx.annotation.Keep;

@Keep
public class SaveStudentNoteNickNameRequest {
    public String nickName;
    public String note;
    public long studentId ;
    public int type;
    public long teacherId;
}
