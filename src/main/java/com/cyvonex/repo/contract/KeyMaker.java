/*
 * Single-method contract turning a method string into a key string.
 */
package com.cyvonex.repo.contract;

public interface KeyMaker {

    String getKey(String method);

}
