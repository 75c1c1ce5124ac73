package com.cyvonex.events.service;

/**
 * Loads the teacher's messages newer than a timestamp.
 */
public interface MessageService {
    void getMessageData(long timestamp);
}
