// Stand-in for Apollo Android 1.x's internal Optional (only fromNullable is used).
package d.c.a.h.s;

public final class d_2<T> {
    public final T a;

    private d_2(T value) {
        this.a = value;
    }

    /** fromNullable: an optional holding value, or an absent one for null. */
    public static <T> d_2<T> c(T value) {
        return new d_2<>(value);
    }
}
