// Stand-in for Apollo Android 1.x's ScalarTypeAdapters: the adapter of each custom scalar type.
// The operations here use only ID, whose Java type is String.
package d.c.a.p;

import d.c.a.h.q_2;

public final class p_2 {
    private static final a_2<String> STRING = new a_2<String>() {
        @Override
        public b_2 a(String value) {
            return new b_2(value);
        }

        @Override
        public String b(b_2 value) {
            return value.a == null ? null : value.a.toString();
        }
    };

    /**
     * Only String-typed scalars map in this stub; Apollo also adapts Boolean, numbers and
     * registered types.
     */
    public a_2 a(q_2 type) {
        if (type.b() == String.class) {
            return STRING;
        }
        throw new IllegalArgumentException("Can't map GraphQL type: " + type.a());
    }
}
