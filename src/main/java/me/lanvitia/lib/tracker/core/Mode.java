package me.lanvitia.lib.tracker.core;

/**
 * How the analytics SDK runs: Debug checks events without counting them, Release sends them.
 */
public enum Mode {
    Debug, Release
}
