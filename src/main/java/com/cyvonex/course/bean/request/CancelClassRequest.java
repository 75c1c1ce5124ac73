/*
 * Mutable holder for the values of a class-cancellation request. Callers fill it through setters
 * and read it through getters. There is no validation and no default beyond Java's own.
 */
package com.cyvonex.course.bean.request;

import androidx.annotation.Keep;

@Keep
public class CancelClassRequest {

    private String id;

    private String reasonId;

    private String otherReason;

    /**
     * A long primitive, so it reads 0 when never set, while the String fields stay null.
     */
    private long reasonCategoryId;

    private String teacherId;

    /**
     * An int primitive, so an unset value reads 0 and can't be told apart from an explicit 0.
     */
    private int cardTemplateId;

    private String cardContent;

    /**
     * This is an int, while EnergyStone.ExchangesBean holds its exchangeId as an Integer. Passing
     * a null Integer from there to setExchangeId unboxes it and throws NullPointerException.
     */
    private int exchangeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public long getReasonCategoryId() {
        return reasonCategoryId;
    }

    public void setReasonCategoryId(long reasonCategoryId) {
        this.reasonCategoryId = reasonCategoryId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public int getCardTemplateId() {
        return cardTemplateId;
    }

    public void setCardTemplateId(int cardTemplateId) {
        this.cardTemplateId = cardTemplateId;
    }

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public int getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
    }
}
