/*
 * Holds one process-wide string in a static field; it is null until setValue is called.
 */
package com.cyvonex.utils;

public class ValueStore {

    private static String value;

    public static void setValue(String value) {
        ValueStore.value = value;
    }

    public static String getValue() {
        return value;
    }
}
