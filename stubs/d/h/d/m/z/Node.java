// Stands in for Firebase Realtime Database's Node: a copy of one node's data (maps, String, Long,
// Double, Boolean); getValue() gives it as the real snapshot does (array-like maps as lists).
package d.h.d.m.z;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Node {

    private final Object value;

    public Node(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return out(value);
    }

    /** The raw value of a child. */
    public Object child(String key) {
        // A missing child, or any child of a leaf, gives null here, whereas Firebase's
        // getImmediateChild gives an empty node, never null.
        return value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    }

    public Object raw() {
        return value;
    }

    private static Object out(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<?, ?> map = (Map<?, ?>) value;
        int max = -1;
        for (Object key : map.keySet()) {
            String k = (String) key;
            if (!k.matches("0|[1-9][0-9]{0,8}")) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, Integer.parseInt(k));
        }
        if (max >= 0 && max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(out(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            copy.put((String) e.getKey(), out(e.getValue()));
        }
        return copy;
    }
}
