/*
 * Holds one row of the course-card list: a month header carrying year, or a card carrying
 * payCourseCard.
 */
package com.cyvonex.payment.domain;

import com.cyvonex.service.amidala.protobuf.models.content.Unit;

import java.io.Serializable;

/**
 * PaymentData bean类
 */
public class PaymentData implements Serializable {
    public String year;                         // 年月
    public int type = 0;                            // 0展示年 1展示课程card
    public Unit payCourseCard;
}
