/*
 * Keeps a list of LifecycleObserver instances for each host name in a static map shared by the
 * single registry. The map is created only inside getInstance, so registerObserver and
 * getObservers must be reached through getInstance.
 */
package com.cyvonex.utils;

import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObserverRegistry {

    private static volatile ObserverRegistry instance;

    private static Map<String, List<LifecycleObserver>> observers;

    private ObserverRegistry() {
    }

    public static ObserverRegistry getInstance() {

        if (instance == null) {
            synchronized (ObserverRegistry.class) {
                if (instance == null) {
                    instance = new ObserverRegistry();
                    initObservers();
                }
            }
        }

        return instance;
    }

    private static void initObservers() {
        observers = new HashMap<>();
    }

    public void registerObserver(String hostName, LifecycleObserver observer) {
        List<LifecycleObserver> observerList = observers.get(hostName);
        if (observerList == null) {
            observerList = new ArrayList<>();
            observers.put(hostName, observerList);
        }

        // Duplicates are judged by equals, so registering the same observer twice under one host
        // keeps a single entry.
        if (!observerList.contains(observer)) {
            observerList.add(observer);
        }
    }

    /**
     * Returns the stored list itself, not a copy, or null for a host with no registrations.
     */
    public List<LifecycleObserver> getObservers(String hostName) {
        return observers.get(hostName);
    }
}
