package com.cyvonex.middleware.playbackcontrol.module;

/**
 * One chat message of a replay: who wrote it, when (replay time) and what.
 */
public class ChatItem {
    public enum Type {
        TEACHER,
        STUDENT,
        ASSISTANT
    }

    public Type type;
    public long progress;
    public String content;
    public String avatar;
}
