package com.cyvonex.events.model;

/**
 * Posted on the EventBus around a courseware fetch: LEVEL_0 when it starts (show the loading
 * view), LEVEL_1 when it ends (hide it).
 */
public class EventLevel {
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;

    private final int level;

    public EventLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
