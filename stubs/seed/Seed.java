package seed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in support, not part of the app: the starting data of the in-memory stand-ins in stubs/
 * (accounts, the Realtime Database tree, billing, GraphQL). The start command and the tests call
 * load(path); each stand-in compares its own copy of {@link #generation} and starts over from
 * {@link #section(String)} when the seed was loaded anew.
 */
public final class Seed {

    public static int generation;

    private static Map<String, Object> data = new LinkedHashMap<>();

    private Seed() {
    }

    public static void load(String path) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            data = toMap(new JSONObject(text));
            generation++;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed " + path, e);
        }
    }

    /** A fresh copy of one top-level section (maps, lists, strings, Long, Double, Boolean), or null. */
    public static Object section(String name) {
        return copy(data.get(name));
    }

    /** A deep copy of maps and lists; other values are returned as they are. */
    @SuppressWarnings("unchecked")
    public static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) value) {
                out.add(copy(o));
            }
            return out;
        }
        return value;
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            out.put(key, toValue(object.get(key)));
        }
        return out;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                out.add(toValue(array.get(i)));
            }
            return out;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
