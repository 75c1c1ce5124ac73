package me.lanvitia.lib.tracker.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Properties sent with every analytics event from the time they are registered.
 */
public class SuperProperties {

    private final JSONObject properties = new JSONObject();

    /**
     * A null value is kept as JSON null.
     */
    public void put(String key, String value) {
        try {
            properties.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJSONObject() {
        return properties;
    }
}
