package com.cyvonex.middleware.playbackcontrol.interfaces;

/**
 * Marks the replay screen's presenters.
 */
public interface BasePresenter {
}
