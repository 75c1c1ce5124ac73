package com.cyvonex.student.activity.detail.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The student's profile as this teacher sees it, with the private note and nickname.
 */
@Keep
public class StudentDetailBaseInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        private boolean empty;
        private String studentName;
        private String nickName;
        private String note;
        private String avatar;
        private String gender;
        private String birthday;
        private String age;
        private String gift;
        private int incompleteMessageCount;
        private String messageLink;
        private List<StatisticsListBean> statisticsList;
        private List<IconsBean> icons;

        public boolean isEmpty() {
            return empty;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNote() {
            return note;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAge() {
            return age;
        }

        public String getGift() {
            return gift;
        }

        public int getIncompleteMessageCount() {
            return incompleteMessageCount;
        }

        public String getMessageLink() {
            return messageLink;
        }

        public List<StatisticsListBean> getStatisticsList() {
            return statisticsList;
        }

        public List<IconsBean> getIcons() {
            return icons;
        }

        @Keep
        public static class StatisticsListBean {
            private String indicator;
            private int value;

            public String getIndicator() {
                return indicator;
            }

            public int getValue() {
                return value;
            }
        }

        @Keep
        public static class IconsBean {
            private String iconUrl;
            private String content;

            public String getIconUrl() {
                return iconUrl;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
