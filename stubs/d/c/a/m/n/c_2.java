// Stand-in for Apollo Android 1.x's FieldValueResolver: finds a field's raw value in a record.
package d.c.a.m.n;

import d.c.a.h.l_2;

public interface c_2<R> {
    Object a(R record, l_2 field);
}
