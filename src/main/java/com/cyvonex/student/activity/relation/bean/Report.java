/*
 * Holds the response of the weekly report call: one WeeklyReportVOBean with counts and report
 * text, and a list of TipsVOsBean items. Both nested classes are plain getter and setter holders
 * with no checks. The @Keep annotations stop code shrinking from removing or renaming these
 * classes and their members.
 */
package com.cyvonex.student.activity.relation.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class Report {

    /**
     * Counts and text of one weekly report. Every int field reads 0 and every String field reads
     * null until it is set.
     */
    @Keep
    public static class WeeklyReportVOBean {

        /**
         * The four booking request counters are independent values; nothing here checks that
         * accepted, missed and refused add up to the total.
         */
        private int bookingRequestAccepted;
        private int bookingRequestMissed;
        private int bookingRequestRefused;
        private int bookingRequestTotal;
        private int classTotal;
        /**
         * Description and time are kept as raw strings; no formatting or date parsing happens
         * here.
         */
        private String reportDesc;
        private String reportTime;
        /**
         * The accepted count is stored apart from its total with no check that it stays at or
         * below the total.
         */
        private int sendInterestedAccepted;
        private int sendInterestedTotal;
        private int studentNum;
        /**
         * Stored as a signed int, so any value the caller sets is kept, including a negative one.
         */
        private int studentsDiff;

        public int getBookingRequestAccepted() {
            return bookingRequestAccepted;
        }

        public void setBookingRequestAccepted(int bookingRequestAccepted) {
            this.bookingRequestAccepted = bookingRequestAccepted;
        }

        public int getBookingRequestMissed() {
            return bookingRequestMissed;
        }

        public void setBookingRequestMissed(int bookingRequestMissed) {
            this.bookingRequestMissed = bookingRequestMissed;
        }

        public int getBookingRequestRefused() {
            return bookingRequestRefused;
        }

        public void setBookingRequestRefused(int bookingRequestRefused) {
            this.bookingRequestRefused = bookingRequestRefused;
        }

        public int getBookingRequestTotal() {
            return bookingRequestTotal;
        }

        public void setBookingRequestTotal(int bookingRequestTotal) {
            this.bookingRequestTotal = bookingRequestTotal;
        }

        public int getClassTotal() {
            return classTotal;
        }

        public void setClassTotal(int classTotal) {
            this.classTotal = classTotal;
        }

        public String getReportDesc() {
            return reportDesc;
        }

        public void setReportDesc(String reportDesc) {
            this.reportDesc = reportDesc;
        }

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public int getSendInterestedAccepted() {
            return sendInterestedAccepted;
        }

        public void setSendInterestedAccepted(int sendInterestedAccepted) {
            this.sendInterestedAccepted = sendInterestedAccepted;
        }

        public int getSendInterestedTotal() {
            return sendInterestedTotal;
        }

        public void setSendInterestedTotal(int sendInterestedTotal) {
            this.sendInterestedTotal = sendInterestedTotal;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public int getStudentsDiff() {
            return studentsDiff;
        }

        public void setStudentsDiff(int studentsDiff) {
            this.studentsDiff = studentsDiff;
        }
    }

    /**
     * One tip entry with a numeric id, a title, content, a link and an update time, all stored as
     * given.
     */
    @Keep
    public static class TipsVOsBean {

        private String content;
        private int id;
        /**
         * The link is stored as plain text; no URL check or parsing happens here.
         */
        private String linkUrl;
        private String title;
        /**
         * Kept as a string, like reportTime, with no date handling.
         */
        private String updateTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Null until set, so callers must check before reading the counts.
     */
    private WeeklyReportVOBean weeklyReportVO;
    /**
     * Declared as the concrete ArrayList type and null until set; an empty list and a missing list
     * stay different values.
     */
    private ArrayList<TipsVOsBean> tipsVOs;

    public WeeklyReportVOBean getWeeklyReportVO() {
        return weeklyReportVO;
    }

    public void setWeeklyReportVO(WeeklyReportVOBean weeklyReportVO) {
        this.weeklyReportVO = weeklyReportVO;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this Report.
     */
    public ArrayList<TipsVOsBean> getTipsVOs() {
        return tipsVOs;
    }

    /**
     * Stores the given reference without a copy, so later changes to that list show up here.
     */
    public void setTipsVOs(ArrayList<TipsVOsBean> tipsVOs) {
        this.tipsVOs = tipsVOs;
    }
}
