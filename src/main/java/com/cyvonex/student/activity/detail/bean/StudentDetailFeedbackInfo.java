package com.cyvonex.student.activity.detail.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of parents' feedback on classes with this student.
 */
@Keep
public class StudentDetailFeedbackInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        @Keep
        public static class ResultBean {
            private long onlineClassId;
            private int rating;
            private String content;
            private String scheduleDateTime;
            private String lessonSn;
            private String linkUrl;

            public long getOnlineClassId() {
                return onlineClassId;
            }

            public int getRating() {
                return rating;
            }

            public String getContent() {
                return content;
            }

            public String getScheduleDateTime() {
                return scheduleDateTime;
            }

            public String getLessonSn() {
                return lessonSn;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
