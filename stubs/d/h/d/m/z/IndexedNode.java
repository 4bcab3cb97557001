// Stands in for Firebase Realtime Database's IndexedNode: a node (field a) with its children's order.
package d.h.d.m.z;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class IndexedNode {

    public final Node a;
    private final o_2 index;

    public IndexedNode(Node node, o_2 index) {
        a = node;
        this.index = index;
    }

    /** The child keys: by key, or by the value at the index's child path, then by key. */
    public List<String> keys() {
        List<String> keys = new ArrayList<>();
        if (!(a.raw() instanceof Map)) {
            return keys;
        }
        keys.addAll(((Map<String, ?>) a.raw()).keySet());
        Comparator<String> byKey = IndexedNode::compareKeys;
        keys.sort(index == null ? byKey
                : Comparator.<String, Object>comparing(k -> at(a.child(k)), IndexedNode::compareValues).thenComparing(byKey));
        return keys;
    }

    private Object at(Object value) {
        for (String key : index.a.keys()) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /** Integer keys first, by number; then the others, by text. */
    static int compareKeys(String x, String y) {
        // Keys of ten digits that still fit in an int, such as "1234567890", are ordered as text
        // here, unlike Firebase, which puts every key that parses as a 32-bit integer first.
        boolean xi = x.matches("-?(0|[1-9][0-9]{0,8})");
        boolean yi = y.matches("-?(0|[1-9][0-9]{0,8})");
        if (xi && yi) {
            return Integer.compare(Integer.parseInt(x), Integer.parseInt(y));
        }
        return xi ? -1 : yi ? 1 : x.compareTo(y);
    }

    /** null, false, true, numbers, strings, objects. */
    static int compareValues(Object x, Object y) {
        int rx = rank(x);
        int ry = rank(y);
        if (rx != ry) {
            return Integer.compare(rx, ry);
        }
        if (x instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        if (x instanceof Boolean || x instanceof String) {
            return ((Comparable<Object>) x).compareTo(y);
        }
        return 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }
}
