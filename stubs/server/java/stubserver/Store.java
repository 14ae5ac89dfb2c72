// Stand-in for the app's backend, which is not available (stubs/server; see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stub server's data, in memory: the seed data files beside this class as loaded (seed.json,
 * then one file per part of the app, whose lists are appended to the lists of the same name), and
 * what the requests stored since: accounts, tokens, verify codes, uploads.
 */
class Store {
    final JsonObject data;
    final Map<String, String> pages = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, String> passwords = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> verifyCodes = new HashMap<>();
    private int nextId = 1000;

    Store() {
        data = read("seed.json");
        for (String part : new String[]{"seed-shop.json", "seed-order.json", "seed-community.json", "seed-content.json"}) {
            if (Store.class.getResource(part) != null) {
                for (Map.Entry<String, JsonElement> entry : read(part).entrySet()) {
                    if (entry.getValue().isJsonArray()) {
                        list(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                    } else if (entry.getValue().isJsonObject() && data.has(entry.getKey())) {
                        for (Map.Entry<String, JsonElement> field : entry.getValue().getAsJsonObject().entrySet()) {
                            data.getAsJsonObject(entry.getKey()).add(field.getKey(), field.getValue());
                        }
                    } else {
                        data.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        for (Map.Entry<String, JsonElement> page : data.remove("pages").getAsJsonObject().entrySet()) {
            pages.put(page.getKey(), page.getValue().getAsString());
        }
        for (JsonElement user : list("users")) {
            JsonObject u = user.getAsJsonObject();
            passwords.put(u.get("id").getAsInt(), u.remove("password").getAsString());
        }
    }

    private static JsonObject read(String name) {
        return JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    int newId() {
        return ++nextId;
    }

    /** The first item of the list whose field holds the value (compared as text), or null. */
    JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value.toString())) {
                return o;
            }
        }
        return null;
    }

    /** The items of the list whose field holds the value. */
    JsonArray filter(String list, String field, Object value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject userByToken(Integer userId, String token) {
        Integer owner = token == null ? null : tokens.get(token);
        return owner != null && owner.equals(userId) ? find("users", "id", userId) : null;
    }

    /** The session the app keeps: {user, token, timestamp}; a new token on each login. */
    JsonObject session(JsonObject user, String token) {
        if (token == null) {
            token = UUID.randomUUID().toString();
            tokens.put(token, user.get("id").getAsInt());
        }
        JsonObject session = new JsonObject();
        session.add("user", user);
        session.addProperty("token", token);
        session.addProperty("timestamp", System.currentTimeMillis());
        return session;
    }
}
