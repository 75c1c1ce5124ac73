package com.cyvonex.events.model;

/**
 * Posted on EventBus when a teacher logs out, with the teacher id and token being cleared.
 */
public class EventLabel {

    private final String teacherId;
    private final String token;

    public EventLabel(String teacherId, String token) {
        this.teacherId = teacherId;
        this.token = token;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }
}
