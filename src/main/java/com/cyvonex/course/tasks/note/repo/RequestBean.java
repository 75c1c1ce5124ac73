package com.cyvonex.course.tasks.note.repo;

import androidx.annotation.Keep;

/**
 * The body of a class-note save: the class, the note category and the text.
 */
@Keep
public class RequestBean {
    private long onlineClassId;
    private String reasonType;
    private String reason;

    public void setOnlineClassId(long onlineClassId) {
        this.onlineClassId = onlineClassId;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
