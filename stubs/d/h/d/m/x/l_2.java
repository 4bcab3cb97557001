// Stands in for Firebase Realtime Database's Path: the keys from the root to a node.
package d.h.d.m.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import d.h.d.m.z.b_2;

public final class l_2 {

    private final List<String> keys;

    public l_2(String path) {
        List<String> out = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                out.add(key);
            }
        }
        keys = Collections.unmodifiableList(out);
    }

    private l_2(List<String> keys) {
        this.keys = Collections.unmodifiableList(keys);
    }

    public int size() {
        return keys.size();
    }

    /** The child path of one key. */
    public l_2 j(b_2 key) {
        return child(key.a);
    }

    public l_2 child(String path) {
        List<String> out = new ArrayList<>(keys);
        out.addAll(new l_2(path).keys);
        return new l_2(out);
    }

    public l_2 parent() {
        return keys.isEmpty() ? null : new l_2(new ArrayList<>(keys.subList(0, keys.size() - 1)));
    }

    public String last() {
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    public List<String> keys() {
        return keys;
    }

    /** One path contains the other. */
    public boolean related(l_2 other) {
        int n = Math.min(keys.size(), other.keys.size());
        return keys.subList(0, n).equals(other.keys.subList(0, n));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof l_2 && keys.equals(((l_2) o).keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", keys);
    }
}
