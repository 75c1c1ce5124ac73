/*
 * Mutable holder for the data of a refuse request, with one plain getter and setter per field and
 * no checks; @Keep asks code shrinking to keep its members as written so name-based access still
 * works.
 */
package com.cyvonex.dashboard.bean;

import androidx.annotation.Keep;

@Keep
public class RefuseReqForm {

    private long onlineClassId;
    private long studentId;
    private long requireTime;
    /**
     * Holds the class type as a String, named differently from the requireClassType field in
     * AcceptReqForm.
     */
    private String requireClassTypeString;
    private String refuseType;
    /**
     * Free text that stays null unless a caller sets it.
     */
    private String comments;
    /**
     * A long that reads 0 when never set; the unit of the time is not fixed here.
     */
    private long scheduledDateTime;
    private String incentiveAmount;

    public long getOnlineClassId() {
        return onlineClassId;
    }

    public void setOnlineClassId(long onlineClassId) {
        this.onlineClassId = onlineClassId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public long getRequireTime() {
        return requireTime;
    }

    public void setRequireTime(long requireTime) {
        this.requireTime = requireTime;
    }

    public String getRequireClassTypeString() {
        return requireClassTypeString;
    }

    public void setRequireClassTypeString(String requireClassTypeString) {
        this.requireClassTypeString = requireClassTypeString;
    }

    public String getRefuseType() {
        return refuseType;
    }

    public void setRefuseType(String refuseType) {
        this.refuseType = refuseType;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public long getScheduledDateTime() {
        return scheduledDateTime;
    }

    public void setScheduledDateTime(long scheduledDateTime) {
        this.scheduledDateTime = scheduledDateTime;
    }

    public String getIncentiveAmount() {
        return incentiveAmount;
    }

    public void setIncentiveAmount(String incentiveAmount) {
        this.incentiveAmount = incentiveAmount;
    }
}
