// Stand-in for FlutterBoost (com.idlefish.flutterboost, unserved; no Flutter engine here): the event channel between Flutter pages and native code. Native listeners are kept by event
// name; with no engine, no Flutter page ever sends an event.
package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoostPlugin {
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public interface EventListener {
        void onEvent(String name, Map args);
    }

    public void addEventListener(String name, EventListener listener) {
        List<EventListener> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        list.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        for (List<EventListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    /** An event for the Flutter pages; there are none to receive it. */
    public void sendEvent(String name, Map args) {
    }
}
