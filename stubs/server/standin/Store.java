package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's data, in memory: seed.json as a JSON tree that handlers read and change, and the
 * tokens issued so far. Each area keeps its records under its own top-level names.
 */
public final class Store {
    public static final String SEED = "stubs/server/standin/seed.json";

    public final JsonObject data;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store seeded() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(json).getAsJsonObject());
    }

    /** The seeded teacher: the one account a login can be. */
    public JsonObject teacher() {
        return data.getAsJsonObject("teacher");
    }

    /** The records stored under name, made empty when there are none yet. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public String issueToken(String teacherId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, teacherId);
        return token;
    }

    /** The teacher a token belongs to, or null for an unknown or expired one. */
    public String teacherOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The sessions issued by an earlier store: a server's sessions outlive the app's process. */
    void keepSessionsOf(Store earlier) {
        tokens.putAll(earlier.tokens);
    }

    public void expire(String token) {
        tokens.remove(token);
    }
}
