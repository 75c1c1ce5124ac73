/*
 * Holds the data of a schedule page. At page level it keeps the date, time zone, background
 * picture, link, leftPeakSlot and booking rate, plus a list of ScheduleTablesBean rows. Each row
 * nests a ClassNodeBean for the class state of that slot, ActivitiesBean labels, a ZoneTimeBean of
 * time strings, a SelfOpenTimeSlotBean, and a TimeSupply. Every type is a plain getter and setter
 * bean with no logic. Each is marked @Keep so that code shrinking keeps its names and members,
 * which name-based mapping onto these fields relies on.
 */
package com.cyvonex.timeslot.network.module;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @desc  排课
 */
@Keep
public class TimeSlotList {
    /**
     * All page-level values are stored as strings, including dates, times and rates. Nothing here
     * parses or validates them, so callers must handle formatting and null.
     */
    private String todayDate;
    private String backgroundPicture;
    private String activeLink;
    private String timeZone;
    private String leftPeakSlot;

    /**
     * Text and colors for a page button, grouped in ButtonPropertyBean. It stays null until set.
     */
    private ButtonPropertyBean buttonProperty;
    //排课出课占比
    private String bookingRate;
    /**
     * Rows of the schedule. The list stays null until setScheduleTables is called, so iterating
     * code must check for null instead of expecting an empty list.
     */
    private List<ScheduleTablesBean> scheduleTables;

    public String getActiveLink() {
        return activeLink;
    }

    public void setActiveLink(String activeLink) {
        this.activeLink = activeLink;
    }

    public String getBackgroundPicture() {
        return backgroundPicture;
    }

    public void setBackgroundPicture(String backgroundPicture) {
        this.backgroundPicture = backgroundPicture;
    }

    public String getBookingRate() {
        return bookingRate;
    }

    public void setBookingRate(String bookingRate) {
        this.bookingRate = bookingRate;
    }

    public ButtonPropertyBean getButtonProperty() {
        return buttonProperty;
    }

    public void setButtonProperty(ButtonPropertyBean buttonProperty) {
        this.buttonProperty = buttonProperty;
    }

    public String getLeftPeakSlot() {
        return leftPeakSlot;
    }

    public void setLeftPeakSlot(String leftPeakSlot) {
        this.leftPeakSlot = leftPeakSlot;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * object.
     */
    public List<ScheduleTablesBean> getScheduleTables() {
        return scheduleTables;
    }

    /**
     * Keeps the caller's list reference exactly as given, so later changes the caller makes to
     * that list show up here.
     */
    public void setScheduleTables(List<ScheduleTablesBean> scheduleTables) {
        this.scheduleTables = scheduleTables;
    }

    /**
     * All three values are strings. Turning a color string into a usable color happens in the
     * caller, and an unparsable or null value is not caught here.
     */
    @Keep
    public static class ButtonPropertyBean {


        private String content;
        private String wordColor;
        private String backgroundColor;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getWordColor() {
            return wordColor;
        }

        public void setWordColor(String wordColor) {
            this.wordColor = wordColor;
        }
    }


    /**
     * Represents one schedule row. dst shares the ActivitiesBean type with both activity lists.
     * timeSupply refers to the top-level TimeSupply class, not to a nested type.
     */
    @Keep
    public static class ScheduleTablesBean {
        private ClassNodeBean classNode;
        private ActivitiesBean dst;
        private String englishName;
        /**
         * expired is a primitive, so it reads false when never set, whereas the object fields of
         * the row read null.
         */
        private boolean expired;
        private String lastBookTime;
        private SelfOpenTimeSlotBean selfOpenTimeSlot;
        private String time;
        /**
         * Both activity lists use ActivitiesBean elements, and either one may be null when absent.
         */
        private List<ActivitiesBean> classActivities;
        private List<ActivitiesBean> timeActivities;
        private ZoneTimeBean zoneTime;
        /**
         * Links the row to TimeSupply, which defines the supply and incentive details separately.
         */
        private TimeSupply timeSupply;


        public ClassNodeBean getClassNode() {
            return classNode;
        }

        public void setClassNode(ClassNodeBean classNode) {
            this.classNode = classNode;
        }

        public ActivitiesBean getDst() {
            return dst;
        }

        public void setDst(ActivitiesBean dst) {
            this.dst = dst;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        /**
         * Reports false for rows where expired was never set.
         */
        public boolean isExpired() {
            return expired;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public String getLastBookTime() {
            return lastBookTime;
        }

        public void setLastBookTime(String lastBookTime) {
            this.lastBookTime = lastBookTime;
        }

        public SelfOpenTimeSlotBean getSelfOpenTimeSlot() {
            return selfOpenTimeSlot;
        }

        public void setSelfOpenTimeSlot(SelfOpenTimeSlotBean selfOpenTimeSlot) {
            this.selfOpenTimeSlot = selfOpenTimeSlot;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public ZoneTimeBean getZoneTime() {
            return zoneTime;
        }

        public void setZoneTime(ZoneTimeBean zoneTime) {
            this.zoneTime = zoneTime;
        }

        public List<ActivitiesBean> getClassActivities() {
            return classActivities;
        }

        public void setClassActivities(List<ActivitiesBean> classActivities) {
            this.classActivities = classActivities;
        }

        public List<ActivitiesBean> getTimeActivities() {
            return timeActivities;
        }

        public void setTimeActivities(List<ActivitiesBean> timeActivities) {
            this.timeActivities = timeActivities;
        }

        public TimeSupply getTimeSupply() {
            return timeSupply;
        }

        public void setTimeSupply(TimeSupply timeSupply) {
            this.timeSupply = timeSupply;
        }

        /**
         * Holds the class state placed in a slot. Its primitives default to 0 or false, while its
         * strings and the nested BlockInfoBean default to null.
         */
        @Keep
        public static class ClassNodeBean {
            //状态颜色
            private String statusColor;
            //状态文案
            private String status;
            /**
             * classType is the only field in these beans with an initializer. It starts as an
             * empty string, so getClassType returns non-null unless setClassType is given null.
             */
            private String classType = "";


            /**
             * Declared between the fields of ClassNodeBean, this type holds a reason string and a
             * time string, and is reached through blockInfo.
             */
            @Keep
            public static class BlockInfoBean {
                private String reason;
                private String time;

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }

            /**
             * Null when no block information was set, so callers must check before reading reason
             * or time.
             */
            private BlockInfoBean blockInfo;
            /**
             * cellCount is an int and reads 0 when absent.
             */
            private int cellCount;
            /**
             * id is a long, so values beyond the int range still fit.
             */
            private long id;
            private String incentiveAmount;
            /**
             * The field is already named is24Hour, so the boolean getter becomes isIs24Hour. Any
             * name-based lookup depends on this exact pairing of isIs24Hour and setIs24Hour.
             */
            private boolean is24Hour;
            /**
             * leaveId is an int and reads 0 when it was never set.
             */
            private int leaveId;
            private boolean saved;
            /**
             * swapping is a String rather than a boolean, so it can be null as well as holding
             * text.
             */
            private String swapping;

            public BlockInfoBean getBlockInfo() {
                return blockInfo;
            }

            public void setBlockInfo(BlockInfoBean blockInfo) {
                this.blockInfo = blockInfo;
            }

            public int getCellCount() {
                return cellCount;
            }

            public void setCellCount(int cellCount) {
                this.cellCount = cellCount;
            }

            public String getClassType() {
                return classType;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getIncentiveAmount() {
                return incentiveAmount;
            }

            public void setIncentiveAmount(String incentiveAmount) {
                this.incentiveAmount = incentiveAmount;
            }

            public boolean isIs24Hour() {
                return is24Hour;
            }

            public void setIs24Hour(boolean is24Hour) {
                this.is24Hour = is24Hour;
            }

            public int getLeaveId() {
                return leaveId;
            }

            public void setLeaveId(int leaveId) {
                this.leaveId = leaveId;
            }

            public boolean isSaved() {
                return saved;
            }

            public void setSaved(boolean saved) {
                this.saved = saved;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Returns the color as a raw string and does not check its format.
             */
            public String getStatusColor() {
                return statusColor;
            }

            public void setStatusColor(String statusColor) {
                this.statusColor = statusColor;
            }

            public String getSwapping() {
                return swapping;
            }

            public void setSwapping(String swapping) {
                this.swapping = swapping;
            }

        }

        /**
         * A text label with text, background and border colors, all as strings. It serves as dst
         * and as the element type of both activity lists of a row.
         */
        @Keep
        public static class ActivitiesBean {
            private String backgroundColor;
            private String textColor;
            private String text;
            private String borderColor;


            public String getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }

            public String getBorderColor() {
                return borderColor;
            }

            public void setBorderColor(String borderColor) {
                this.borderColor = borderColor;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }
        }

        /**
         * Four independent time strings. No field is computed from another here, so setting one
         * does not update the others.
         */
        @Keep
        public static class ZoneTimeBean {
            private String localTime;
            private String formatToBeijing;
            /**
             * timestamp is kept as a String, not a number, so any arithmetic on it needs parsing
             * first.
             */
            private String timestamp;
            private String beijingTime;

            public String getBeijingTime() {
                return beijingTime;
            }

            public void setBeijingTime(String beijingTime) {
                this.beijingTime = beijingTime;
            }

            public String getFormatToBeijing() {
                return formatToBeijing;
            }

            public void setFormatToBeijing(String formatToBeijing) {
                this.formatToBeijing = formatToBeijing;
            }

            public String getLocalTime() {
                return localTime;
            }

            public void setLocalTime(String localTime) {
                this.localTime = localTime;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }
        }

        /**
         * Holds a color, type text, and floatingContent, a list of strings that is null until set.
         */
        @Keep
        public static class SelfOpenTimeSlotBean {
            private String color;
            private String typeWords;
            /**
             * Stored and returned by reference, like scheduleTables, and possibly null.
             */
            private List<String> floatingContent;


            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getTypeWords() {
                return typeWords;
            }

            public void setTypeWords(String typeWords) {
                this.typeWords = typeWords;
            }

            public List<String> getFloatingContent() {
                return floatingContent;
            }

            public void setFloatingContent(List<String> floatingContent) {
                this.floatingContent = floatingContent;
            }
        }
    }
}
