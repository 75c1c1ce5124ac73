package com.cyvonex.middleware.playbacksdk.player;

/**
 * Whose stream a player plays; name is the role as the media info names it.
 */
public enum Role {
    TEACHER("teacher"),
    STUDENT("student"),
    COURSE("course");

    public final String name;

    Role(String name) {
        this.name = name;
    }
}
