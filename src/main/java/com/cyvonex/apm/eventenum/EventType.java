package com.cyvonex.apm.eventenum;

/**
 * The kinds of APM events APMEngine.track sends; the app sends none of its own yet.
 */
public enum EventType {
}
