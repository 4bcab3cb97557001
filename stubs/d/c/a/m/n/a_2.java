// Stand-in for Apollo Android 1.x's RealResponseReader: reads one response object (a record) for a
// generated mapper, telling a resolve delegate what it reads.
package d.c.a.m.n;

import d.c.a.h.h_2;
import d.c.a.h.l_2;
import d.c.a.h.o_2;
import d.c.a.p.p_2;

public final class a_2<R> implements o_2 {
    /** The operation's variables. */
    public final h_2.b_2 a;
    /** The record this reader reads from. */
    public final R b;
    public final p_2 c;
    public final c_2<R> d_4;
    public final d_2<R> e;

    public a_2(h_2.b_2 variables, R record, c_2<R> fieldValueResolver, p_2 adapters,
            d_2<R> resolveDelegate) {
        this.a = variables;
        this.b = record;
        this.d_4 = fieldValueResolver;
        this.c = adapters;
        this.e = resolveDelegate;
    }

    /** Checks that a required field has a value. */
    public void a(l_2 field, Object value) {
        if (!field.e && value == null) {
            throw new NullPointerException("corrupted response reader, expected non null value for " + field.c);
        }
    }

    /** Reads a String field. */
    public String b(l_2 field) {
        if (c(field)) {
            return null;
        }
        e.c(field, a);
        String value = (String) d_4.a(b, field);
        a(field, value);
        if (value == null) {
            e.b();
        } else {
            e.h(value);
        }
        e.d(field, a);
        return value;
    }

    /** Whether the field is skipped by its conditions; the operations here carry none. */
    public boolean c(l_2 field) {
        // Conditions are never checked in this stub, unlike Apollo's reader, which skips a field
        // whose @skip or @include condition holds for the variables.
        return false;
    }
}
