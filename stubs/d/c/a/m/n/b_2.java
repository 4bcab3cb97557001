// Stand-in for Apollo Android 1.x's RealResponseWriter: collects an operation's data field by
// field (the generated marshallers write into it).
package d.c.a.m.n;

import d.c.a.h.l_2;
import d.c.a.h.p_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b_2 implements p_2 {
    public final d.c.a.p.p_2 b;
    /** The written fields by response name. */
    public final Map<String, a_2> c = new LinkedHashMap<>();

    public b_2(d.c.a.p.p_2 adapters) {
        this.b = adapters;
    }

    /** Checks that a required field has a value. */
    public static void a(l_2 field, Object value) {
        if (!field.e && value == null) {
            throw new NullPointerException("Mandatory response field `" + field.b + "` resolved with null value");
        }
    }

    /** Writes a String field. */
    public void f(l_2 field, String value) {
        a(field, value);
        c.put(field.b, new a_2(field, value));
    }

    /** A written field and its value. */
    public static final class a_2 {
        public final l_2 a;
        public final Object b;

        public a_2(l_2 field, Object value) {
            this.a = field;
            this.b = value;
        }
    }
}
