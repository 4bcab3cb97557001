// Stands in for Firebase Realtime Database's QueryParams: the ordering of a query (l sets it).
package d.h.d.m.x.y0;

import d.h.d.m.z.o_2;

public final class QueryParams {

    /** The index children are ordered by, or null for by key. */
    public final o_2 a;

    public QueryParams() {
        this(null);
    }

    private QueryParams(o_2 index) {
        a = index;
    }

    public QueryParams l(o_2 index) {
        return new QueryParams(index);
    }
}
