/*
 * A tree of public-field beans describing one online course. The top level holds content items, a
 * finished-class count and tips. BasicInfo adds statuses, URLs, timestamps, Tag entries, homework
 * data and the OnlineClass with its Teacher and Student. All nested types are static and marked
 * @Keep. Nothing here computes or validates anything, and absent primitives read as 0 or false
 * while absent objects read as null.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class OnlineCourseResponse {
    /**
     * FixContent has the same two fields as Item, but it is a separate type, so the two aren't
     * interchangeable.
     */
    public FixContent fixContent;
    /**
     * Held as a String, not a number, so it must be parsed before any arithmetic.
     */
    public String finishClassNum;
    public List<Item> classInfos;
    /**
     * Uses the same Item type as the classInfos list, but is a separate single value.
     */
    public Item item;
    public BasicInfo basicInfo;
    public List<Tip> tips;

    @Keep
    public static class Tip {
        public String id;

        public String onlineClassId;

        public String serialNumber;

        public String comment;

        public String formatTime;

        /**
         * This long sits alongside the preformatted formatTime string. Nothing keeps the two
         * consistent.
         */
        public long createTimestamp;
    }

    @Keep
    public static class FixContent {
        public String title;
        public String text;
    }

    @Keep
    public static class BasicInfo {
        /**
         * A String, while the other status fields in this block are int.
         */
        public String courseStatus;
        public int parentCommentStatus;
        public int feedbackStatus;
        public int tnsStatus;
        public String parentCommentUrl;
        public String feedbackUrl;
        public long deadlineTimestamp;
        /**
         * Both deadlines are longs that read 0 when absent. Nothing orders the secondary deadline
         * relative to the first.
         */
        public long secondaryDeadlineTimestamp;
        public int showCourseware;
        public int cancelAllowedStatus;
        public String cancelConfirmMessage;
        /**
         * A single Tag, whereas activities holds a list of the same type.
         */
        public Tag dst;
        public boolean newStudent;
        public boolean nextClass;
        public boolean foreignOneToOne;
        public String newStudentPic;
        public String chinaTimeText;
        public String localTimeText;
        public List<Tag> activities;
        public boolean hasFeedbackSuggestLevel;
        public String startDate;
        public String startHour;
        public boolean hasTeacherNote;
        public OnlineClass onlineClass;
        public boolean canCalendar;
        public long nowTimestamp;

        /**
         * The only private field in BasicInfo, so it is reached through its getter and setter
         * while the other fields are accessed directly.
         */
        private HomeWorkDataBean homeWorkData;

        public HomeWorkDataBean getHomeWorkData() {
            return homeWorkData;
        }

        public void setHomeWorkData(HomeWorkDataBean homeWorkData) {
            this.homeWorkData = homeWorkData;
        }

        @Keep
        public static class HomeWorkDataBean {

            private String title;

            private String color;

            private String message;

            private String homeworkType;

            private String url;

            /**
             * Declared as ArrayList rather than List, so setPictures accepts only an ArrayList.
             */
            private ArrayList<String> pictures;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getHomeworkType() {
                return homeworkType;
            }

            public void setHomeworkType(String homeworkType) {
                this.homeworkType = homeworkType;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public ArrayList<String> getPictures() {
                return pictures;
            }

            public void setPictures(ArrayList<String> pictures) {
                this.pictures = pictures;
            }
        }

        @Keep
        public static class OnlineClass {
            public String id;
            public long startTimestamp;
            public String title;
            /**
             * Teacher and Student are top-level beans in the same package, shared with other
             * responses.
             */
            public Teacher teacher;
            public int status;
            public Extend extend;
            public String serialNumber;
            /**
             * Stored separately from startTimestamp. Nothing here checks that the end comes after
             * the start.
             */
            public long endTimestamp;
            public Student student;

            @Keep
            public static class Extend {
                public String statusInfoName;
                public String typeName;
                public String statusName;
                public String statusNameColor;
                public boolean hasShortNotice;
            }
        }
    }
}
