package com.cyvonex.dashboard.bean;

import androidx.annotation.Keep;

/**
 * Whether the teacher still counts as new (true shows the open-slots prompt on the home page).
 */
@Keep
public class NewTeacher {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
