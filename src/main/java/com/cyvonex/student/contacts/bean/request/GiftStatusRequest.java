package com.cyvonex.student.contacts.bean.request;

import androidx.annotation.Keep;

/**
 * Body of the tip-status update sent when a card whose tip needs updating is opened.
 */
@Keep
public class GiftStatusRequest {

    private int studentId;
    private String actionType;

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
