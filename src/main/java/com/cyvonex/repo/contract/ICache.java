/*
 * Keyed store: get returns a value typed by the given class, put stores one.
 */
package com.cyvonex.repo.contract;

public interface ICache {
    <T> T get(String key, Class<T> clazz);

    <T> void put(String key, T value);
}
