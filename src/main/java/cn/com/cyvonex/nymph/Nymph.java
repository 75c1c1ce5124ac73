package cn.com.cyvonex.nymph;

import cn.com.cyvonex.log.APMMessage;
import cn.com.cyvonex.log.LogStore;
import cn.com.cyvonex.log.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes messages, one JSON line each, into its log store.
 */
public class Nymph {

    private final LogStore store;

    public Nymph(LogStore.Builder builder) {
        store = builder.build();
    }

    public void write(Message message) {
        JSONObject line = new JSONObject();
        try {
            line.put("type", message.getType());
            line.put("content", message.getContent());
            if (message instanceof APMMessage) {
                line.put("event", ((APMMessage) message).getEvent());
                line.put("appInfo", ((APMMessage) message).getAppInfo());
            }
        } catch (JSONException e) {
            return;
        }
        store.write(line.toString());
    }
}
