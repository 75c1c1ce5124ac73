package com.cyvonex.timeslot.network.module;

import androidx.annotation.Keep;

/**
 * Whether the teacher still counts as new (true shows the schedule's new-teacher guide).
 */
@Keep
public class NewTeacher {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
