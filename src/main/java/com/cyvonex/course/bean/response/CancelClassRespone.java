/*
 * Result of a cancel request held as three independent values: an int status, a message string and
 * a list of matched strings.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CancelClassRespone {

    /**
     * A primitive, so a missing status reads as 0.
     */
    private int cancelStatus;

    private String cancelResultMessage;

    /**
     * Null until set. The getter and setter hand over the same list reference, so changes made
     * through it change this object.
     */
    private List<String> matchedItem;

    public String getCancelResultMessage() {
        return cancelResultMessage;
    }

    public void setCancelResultMessage(String cancelResultMessage) {
        this.cancelResultMessage = cancelResultMessage;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public List<String> getMatchedItem() {
        return matchedItem;
    }

    public void setMatchedItem(List<String> matchedItem) {
        this.matchedItem = matchedItem;
    }
}
