// Stand-in for Apollo Android 1.x's CustomTypeValue: the raw value of a custom scalar.
package d.c.a.p;

public final class b_2 {
    public final Object a;

    public b_2(Object value) {
        this.a = value;
    }

    /** fromRawValue */
    public static b_2 a(Object value) {
        return new b_2(value);
    }
}
