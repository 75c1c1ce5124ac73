/*
 * Lets callers receive server host name lists as they are refreshed.
 */
package com.cyvonex.base.network;

import java.util.List;

import rx.Subscriber;

public interface ServerInfoChecker {

    void addSubscriber(Subscriber<List<String>> subscriber);
}
