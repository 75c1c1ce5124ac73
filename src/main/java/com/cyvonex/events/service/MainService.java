package com.cyvonex.events.service;

/**
 * The main screen, as other modules see it.
 */
public interface MainService {
    void changePageTo(int index);
}
