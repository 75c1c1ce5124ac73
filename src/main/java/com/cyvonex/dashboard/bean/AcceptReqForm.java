/*
 * Mutable holder for the data of an accept request, with one plain getter and setter per field and
 * no checks. @Keep asks code shrinking to keep the class and its members as written, so code that
 * reaches them by name still finds them.
 */
package com.cyvonex.dashboard.bean;

import androidx.annotation.Keep;

@Keep
public class AcceptReqForm {

    /**
     * The three ids and times are primitive longs, so a form that is never set carries 0 rather
     * than null.
     */
    private long onlineClassId;
    private long studentId;
    private long requireTime;
    /**
     * Held as a String, not a number, so whatever text the caller sets is kept unchanged; it is
     * null until set.
     */
    private String incentiveAmount;
    private String requireClassType;
    /**
     * The three flags default to false when no setter is called.
     */
    private boolean statusCloseSlotOld;
    private boolean statusCloseSlotNew;
    private boolean acceptWeek;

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

    public String getIncentiveAmount() {
        return incentiveAmount;
    }

    public void setIncentiveAmount(String incentiveAmount) {
        this.incentiveAmount = incentiveAmount;
    }

    public String getRequireClassType() {
        return requireClassType;
    }

    public void setRequireClassType(String requireClassType) {
        this.requireClassType = requireClassType;
    }

    public boolean isStatusCloseSlotOld() {
        return statusCloseSlotOld;
    }

    public void setStatusCloseSlotOld(boolean statusCloseSlotOld) {
        this.statusCloseSlotOld = statusCloseSlotOld;
    }

    public boolean isStatusCloseSlotNew() {
        return statusCloseSlotNew;
    }

    public void setStatusCloseSlotNew(boolean statusCloseSlotNew) {
        this.statusCloseSlotNew = statusCloseSlotNew;
    }

    public boolean isAcceptWeek() {
        return acceptWeek;
    }

    public void setAcceptWeek(boolean acceptWeek) {
        this.acceptWeek = acceptWeek;
    }
}
