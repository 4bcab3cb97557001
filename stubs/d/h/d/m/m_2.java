// Stands in for Firebase Realtime Database's Query: reads (b), listens (c) and stops listening
// (removeEventListener) over the in-memory tree of its repo a, at path b, ordered by params c.
package d.h.d.m;

import d.h.d.m.x.Repo;
import d.h.d.m.x.l_2;
import d.h.d.m.x.y0.QueryParams;

public class m_2 {

    public final Repo a;
    public final l_2 b;
    public final QueryParams c;
    /** An ordering has been set. */
    public final boolean d_4;

    public m_2(Repo repo, l_2 path, QueryParams params, boolean orderByCalled) {
        a = repo;
        b = path;
        c = params;
        d_4 = orderByCalled;
    }

    /** Reads the value once. */
    public void b(t listener) {
        a.read(this, listener);
    }

    /** Listens: the current value, then every change. */
    public t c(t listener) {
        a.listen(this, listener);
        return listener;
    }

    /** Stops a listener added with c. */
    public void removeEventListener(t listener) {
        a.unlisten(this, listener);
    }

    /** keepSynced: everything is in memory already. */
    public void e(boolean keepSynced) {
    }

    /** The query over this node. */
    public m_2 f() {
        return new m_2(a, b, c, d_4);
    }
}
