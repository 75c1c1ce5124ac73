package com.cyvonex.student.contacts.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of the student list: the students and the total across all pages.
 */
@Keep
public class ContactList {

    private int total;
    private List<ResultBean> result;

    public int getTotal() {
        return total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    @Keep
    public static class ResultBean {

        /**
         * Set only on the adapter's placeholder row; never sent by the server.
         */
        public transient boolean isEmpty;
        private int studentId;
        private String englishName;
        private String nickName;
        private String avatarUrl;
        private String gender;
        private int incompleteMessageCount;
        private String messageLinkUrl;
        private int topStatus;
        private String actionType;
        private boolean needUpdate;
        private InterestedButtonVOBean interestedButtonVO;
        private List<IconsBean> icons;
        private TipBean tip;

        public int getStudentId() {
            return studentId;
        }

        public String getEnglishName() {
            return englishName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getGender() {
            return gender;
        }

        public int getIncompleteMessageCount() {
            return incompleteMessageCount;
        }

        public String getMessageLinkUrl() {
            return messageLinkUrl;
        }

        public int getTopStatus() {
            return topStatus;
        }

        public void setTopStatus(int topStatus) {
            this.topStatus = topStatus;
        }

        public String getActionType() {
            return actionType;
        }

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        public InterestedButtonVOBean getInterestedButtonVO() {
            return interestedButtonVO;
        }

        public List<IconsBean> getIcons() {
            return icons;
        }

        public TipBean getTip() {
            return tip;
        }

        @Keep
        public static class InterestedButtonVOBean {
            private String picUrl;
            private boolean hasSet;
            private String sendInterestedUrl;
            private String interestedTip;

            public String getPicUrl() {
                return picUrl;
            }

            public boolean isHasSet() {
                return hasSet;
            }

            public String getSendInterestedUrl() {
                return sendInterestedUrl;
            }

            public String getInterestedTip() {
                return interestedTip;
            }
        }

        @Keep
        public static class IconsBean {
            private String iconUrl;

            public String getIconUrl() {
                return iconUrl;
            }
        }

        @Keep
        public static class TipBean {
            private String content;
            private String textColor;

            public String getContent() {
                return content;
            }

            public String getTextColor() {
                return textColor;
            }
        }
    }
}
