// Stand-in for Apollo Android 1.x's ResponseFieldMapper: builds an operation's data from a reader.
package d.c.a.h;

public interface m_2<T> {
    T a(o_2 reader);
}
