package com.cyvonex.middleware.playbacksdk.player;

/**
 * The kind of class a replay is of.
 */
public enum ClassMode {
    NORMAL_CLASS
}
