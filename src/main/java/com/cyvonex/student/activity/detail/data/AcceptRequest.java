/*
 * Plain request holder for accepting a class. Callers fill it with setters, and it is sent as the
 * request body of the accept call in this package's network interface.
 */
package com.cyvonex.student.activity.detail.data;

import androidx.annotation.Keep;

@Keep
public class AcceptRequest {
    //课id
    private long onlineClassId;
    //学生id
    private long studentId;
    //课时间
    private long requireTime;
    //补贴金额
    private String incentiveAmount;
    //课类型
    private String requireClassType;
    //是否关闭老时段
    private boolean statusCloseSlotOld;
    //是否关闭新时段
    private boolean statusCloseSlotNew;
    //是否接是整周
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

    /**
     * The amount is held as text and passed on unchanged; no parsing or checking happens here.
     */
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

    /**
     * As with every primitive field here, the value is zero or false until a setter runs.
     */
    public void setAcceptWeek(boolean acceptWeek) {
        this.acceptWeek = acceptWeek;
    }
}
