// Stand-in for Apollo Android 1.x's ResponseFieldMarshaller: writes data back through a writer.
package d.c.a.h;

public interface n_2 {
    void a(p_2 writer);
}
