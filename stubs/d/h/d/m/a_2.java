// Stands in for Firebase Realtime Database's DataSnapshot: a copy of the data at one reference.
package d.h.d.m;

import java.util.ArrayList;
import java.util.List;

import d.h.d.m.z.IndexedNode;
import d.h.d.m.z.Node;

public class a_2 {

    public final IndexedNode a;
    public final DatabaseReference b;

    public a_2(DatabaseReference reference, IndexedNode node) {
        b = reference;
        a = node;
    }

    /** exists */
    public boolean a() {
        return a.a.getValue() != null;
    }

    /** The children, in the query's order. */
    public Iterable<a_2> b() {
        List<a_2> out = new ArrayList<>();
        for (String key : a.keys()) {
            out.add(new a_2(b.h(key), new IndexedNode(new Node(a.a.child(key)), null)));
        }
        return out;
    }

    /** The key. */
    public String c() {
        return b.key();
    }

    /** The value mapped onto a class. */
    public <T> T d(Class<T> type) {
        return d.h.d.m.x.y0.q.a_2.b(a.a.getValue(), type);
    }
}
