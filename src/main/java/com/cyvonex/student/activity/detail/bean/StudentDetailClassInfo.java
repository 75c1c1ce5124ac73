package com.cyvonex.student.activity.detail.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of a student's classes with this teacher: booking requests, booked or finished classes.
 */
@Keep
public class StudentDetailClassInfo {

    private PageDataBean pageData;

    public PageDataBean getPageData() {
        return pageData;
    }

    /**
     * The list type that was answered (Required, Booked or Finished) and its page.
     */
    @Keep
    public static class PageDataBean {
        private String type;
        private DataBean data;

        public String getType() {
            return type;
        }

        public DataBean getData() {
            return data;
        }
    }

    @Keep
    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        @Keep
        public static class ResultBean {
            private long id;
            private long ocId;
            private long onlineClassId;
            private long studentId;
            private String studentName;
            private String studentAvatar;
            private NoteInfoBean noteInfo;
            private String classType;
            private String classTypeColor;
            private String classText;
            private String requireClassType;
            private long requireTime;
            private long requestLastTime;
            private String scheduledDateTime;
            private String incentiveAmount;
            private boolean acceptWeek;
            private List<ClassTimeInfoBean> classTimeInfo;
            private RequiredClassPopContentBean requiredClassPopContent;
            private StatusBean status;
            private String dateTime;
            private String lessonSn;
            private String lessonName;
            private String courseName;
            private List<IconListBean> iconList;

            public long getId() {
                return id;
            }

            public long getOcId() {
                return ocId;
            }

            public long getOnlineClassId() {
                return onlineClassId;
            }

            public long getStudentId() {
                return studentId;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getStudentAvatar() {
                return studentAvatar;
            }

            public NoteInfoBean getNoteInfo() {
                return noteInfo;
            }

            public String getClassType() {
                return classType;
            }

            public String getClassTypeColor() {
                return classTypeColor;
            }

            public String getClassText() {
                return classText;
            }

            public String getRequireClassType() {
                return requireClassType;
            }

            public long getRequireTime() {
                return requireTime;
            }

            public long getRequestLastTime() {
                return requestLastTime;
            }

            public String getScheduledDateTime() {
                return scheduledDateTime;
            }

            public String getIncentiveAmount() {
                return incentiveAmount;
            }

            public boolean isAcceptWeek() {
                return acceptWeek;
            }

            public List<ClassTimeInfoBean> getClassTimeInfo() {
                return classTimeInfo;
            }

            public RequiredClassPopContentBean getRequiredClassPopContent() {
                return requiredClassPopContent;
            }

            public StatusBean getStatus() {
                return status;
            }

            public String getDateTime() {
                return dateTime;
            }

            public String getLessonSn() {
                return lessonSn;
            }

            public String getLessonName() {
                return lessonName;
            }

            public String getCourseName() {
                return courseName;
            }

            public List<IconListBean> getIconList() {
                return iconList;
            }

            @Keep
            public static class ClassTimeInfoBean {
                private String dateData;
                private String scheduledDateTime;
                private String dealType;
                private String dealTypeColor;
                private boolean onLeave;

                public String getDateData() {
                    return dateData;
                }

                public String getScheduledDateTime() {
                    return scheduledDateTime;
                }

                public String getDealType() {
                    return dealType;
                }

                public String getDealTypeColor() {
                    return dealTypeColor;
                }

                public boolean isOnLeave() {
                    return onLeave;
                }
            }

            @Keep
            public static class RequiredClassPopContentBean {
                private String title;
                private String content;
                private String acceptWeekContent;
                private String subTitle;
                private String subContent;
                private String slotAgreementContent;
                private boolean slotAgreementStatus;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getAcceptWeekContent() {
                    return acceptWeekContent;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getSubContent() {
                    return subContent;
                }

                public String getSlotAgreementContent() {
                    return slotAgreementContent;
                }

                public boolean isSlotAgreementStatus() {
                    return slotAgreementStatus;
                }
            }

            @Keep
            public static class IconListBean {
                private String type;
                private String name;
                private String content;
                private String textColor;
                private String bgColor;
                private String borderColor;

                public String getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getContent() {
                    return content;
                }

                public String getTextColor() {
                    return textColor;
                }

                public String getBgColor() {
                    return bgColor;
                }

                public String getBorderColor() {
                    return borderColor;
                }
            }

            @Keep
            public static class StatusBean {
                private String content;
                private String textColor;

                public String getContent() {
                    return content;
                }

                public String getTextColor() {
                    return textColor;
                }
            }

            @Keep
            public static class NoteInfoBean {
                private String nickName;

                public String getNickName() {
                    return nickName;
                }
            }
        }
    }
}
