/*
 * Two int class counts. Nothing checks that classWithTeacher stays at or below totalClass.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

@Keep
public class StudentClassCount {
    public int classWithTeacher;
    public int totalClass;
}
