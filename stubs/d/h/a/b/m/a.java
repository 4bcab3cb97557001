// Stands in for Play services' Continuation: the next step made from a finished task.
package d.h.a.b.m;

public interface a<T, R> {
    R a(i_2<T> task) throws Exception;
}
