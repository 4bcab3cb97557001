// Stand-in for Apollo Android 1.x's Input (com.apollographql.apollo.api.Input): an operation
// variable that is either absent or defined with a value (which may be null).
package d.c.a.h;

public final class c_2<V> {
    /** The value, when defined. */
    public final V a;
    /** Whether the variable is defined (sent) at all. */
    public final boolean b;

    private c_2(V value, boolean defined) {
        this.a = value;
        this.b = defined;
    }

    /** An absent variable. */
    public static <V> c_2<V> a() {
        return new c_2<>(null, false);
    }

    /** A defined variable holding value. */
    public static <V> c_2<V> b(V value) {
        return new c_2<>(value, true);
    }
}
