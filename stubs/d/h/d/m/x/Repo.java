// Stands in for Firebase Realtime Database's Repo: the in-memory server. One tree for every
// reference, started from the seed's "database" section (again whenever the seed is reloaded);
// a write reaches every listener whose path it touches, on the main looper.
package d.h.d.m.x;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import d.h.d.m.a_2;
import d.h.d.m.DatabaseReference;
import d.h.d.m.m_2;
import d.h.d.m.t;
import d.h.d.m.z.IndexedNode;
import d.h.d.m.z.Node;
import seed.Seed;

public final class Repo {

    /** The server clock. */
    public static final class Clock {
        public long a() {
            return System.currentTimeMillis();
        }
    }

    private static final Repo INSTANCE = new Repo();
    private static int generation = -1;

    public final Clock b = new Clock();
    private Map<String, Object> root = new LinkedHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();

    private Repo() {
    }

    public static Repo get() {
        INSTANCE.sync();
        return INSTANCE;
    }

    private synchronized void sync() {
        if (generation != Seed.generation) {
            generation = Seed.generation;
            Object seed = normalize(Seed.section("database"), 0);
            root = seed instanceof Map ? (Map<String, Object>) seed : new LinkedHashMap<>();
            // A seed reload drops every listener, so one added before it gets no further events;
            // Firebase keeps listeners until they are removed.
            listeners.clear();
        }
    }

    public synchronized void read(m_2 query, t listener) {
        sync();
        post(listener, snapshot(query));
    }

    public synchronized void listen(m_2 query, t listener) {
        sync();
        listeners.add(new Object[]{query, listener});
        post(listener, snapshot(query));
    }

    public synchronized void unlisten(m_2 query, t listener) {
        for (Iterator<Object[]> it = listeners.iterator(); it.hasNext(); ) {
            Object[] l = it.next();
            if (l[1] == listener && ((m_2) l[0]).b.equals(query.b)) {
                it.remove();
            }
        }
    }

    /** Sets each (relative path, value) under path; null removes. */
    public synchronized void update(l_2 path, Map<String, Object> values) {
        sync();
        long now = b.a();
        List<Object[]> touched = new ArrayList<>();
        for (Object[] l : listeners) {
            for (String key : values.keySet()) {
                if (((m_2) l[0]).b.related(path.child(key))) {
                    touched.add(new Object[]{l[0], l[1], new Node(valueAt(((m_2) l[0]).b)).getValue()});
                    break;
                }
            }
        }
        for (Map.Entry<String, Object> e : values.entrySet()) {
            set(path.child(e.getKey()), normalize(e.getValue(), now));
        }
        for (Object[] l : touched) {
            m_2 query = (m_2) l[0];
            Object after = new Node(valueAt(query.b)).getValue();
            if (after == null ? l[2] != null : !after.equals(l[2])) {
                post((t) l[1], snapshot(query));
            }
        }
    }

    private a_2 snapshot(m_2 query) {
        return new a_2(new DatabaseReference(this, query.b), new IndexedNode(new Node(copy(valueAt(query.b))), query.c.a));
    }

    /**
     * Only b is ever called; listeners never get a cancellation here, which Firebase sends through
     * a when access is denied.
     */
    private void post(t listener, a_2 snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> listener.b(snapshot));
    }

    private Object valueAt(l_2 path) {
        Object node = root;
        for (String key : path.keys()) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private void set(l_2 path, Object value) {
        List<String> keys = path.keys();
        if (keys.isEmpty()) {
            root = value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : keys.subList(0, keys.size() - 1)) {
            parents.add(node);
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = new LinkedHashMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(path.last());
            // Empty nodes do not exist: prune them upwards.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(keys.get(i));
                node = parents.get(i);
            }
        } else {
            node.put(path.last(), value);
        }
    }

    /** The stored form: maps (lists as maps by index), String, Long, Double, Boolean; no empties. */
    private static Object normalize(Object value, long now) {
        // Lists are stored as maps keyed by index and are always read back as maps here, while
        // Firebase gives back a List when the keys are mostly consecutive indexes.
        if (value instanceof List) {
            Map<String, Object> map = new LinkedHashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                map.put(String.valueOf(i), list.get(i));
            }
            value = map;
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                return now;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                Object v = normalize(e.getValue(), now);
                if (v != null) {
                    out.put(String.valueOf(e.getKey()), v);
                }
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.0E18 ? (Object) (long) d : (Object) d;
        }
        if (value == null || value instanceof String || value instanceof Long || value instanceof Boolean) {
            return value;
        }
        // Objects of model classes are refused here, whereas Firebase writes them through their
        // getters and public fields.
        throw new d.h.d.m.DatabaseException("Failed to write value of type " + value.getClass().getName());
    }

    private static Object copy(Object value) {
        return value instanceof Map ? normalize(value, 0) : value;
    }
}
