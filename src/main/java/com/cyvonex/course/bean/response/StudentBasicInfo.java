/*
 * Flat set of a student's display details. Its gender is a String, though Student and Teacher hold
 * it as an int.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

@Keep
public class StudentBasicInfo {
    public String avatar;
    public String studentName;
    public String nickName;
    public String personality;
    public String birthday;
    public int age;
    public String gender;
    public String note;
}
