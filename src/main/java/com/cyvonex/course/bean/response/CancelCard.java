package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

/**
 * The card that is sent to the student when a class is cancelled: its picture, the student and
 * the text.
 */
@Keep
public class CancelCard {
    private int templateId;
    private String cardImage;
    private String studentIcon;
    private String studentName;
    private String content;

    public int getTemplateId() {
        return templateId;
    }

    public String getCardImage() {
        return cardImage;
    }

    public String getStudentIcon() {
        return studentIcon;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getContent() {
        return content;
    }
}
