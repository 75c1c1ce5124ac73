/*
 * Enum with a single constant, NULL, and nothing else declared.
 */
package com.cyvonex.repo.data;

public enum CompleteObject {

    NULL
}
