/*
 * Student profile with id, avatar, name, birthday and note fields, a NoteInfo block and a list of
 * labels that each carry Tag entries.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Student {

    public String id;
    public long noteId;
    public String avatar;
    public String englishName;
    public String birthday;
    /**
     * An int here, while StudentBasicInfo holds gender as a String.
     */
    public int gender;
    /**
     * A note exists both here and inside NoteInfo, and nothing keeps the two in sync.
     */
    public String note;
    public NoteInfo noteInfo;
    public List<StudentLabel> studentLabels;

    @Keep
    public static class NoteInfo {
        public long studentId;
        public String note;
        public long teacherId;
        public String nickName;
    }

    @Keep
    public static class StudentLabel {
        public String iconUrl;
        public String description;
        public int learnMore;
        public List<Tag> tags;
    }
}
