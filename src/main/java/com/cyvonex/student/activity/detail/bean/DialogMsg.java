package com.cyvonex.student.activity.detail.bean;

import androidx.annotation.Keep;

/**
 * Answer to an accepted booking request: the success dialog's title and content.
 */
@Keep
public class DialogMsg {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
