// Stand-in for Apollo Android 1.x's CustomTypeAdapter: turns a custom scalar's value to and from
// its raw value.
package d.c.a.p;

public interface a_2<T> {
    /** encode */
    b_2 a(T value);

    /** decode */
    T b(b_2 value);
}
