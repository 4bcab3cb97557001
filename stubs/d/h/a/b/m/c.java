// Stands in for Play services' OnCompleteListener: hears a finished task.
package d.h.a.b.m;

public interface c<T> {
    void a(i_2<T> task);
}
