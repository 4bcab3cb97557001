// Stands in for Play services' TaskCompletionSource (shortened name): a is its task, which
// a.y(result) / a.x(exception) complete. d.h.a.b.m.TaskCompletionSource is the same class.
package d.h.a.b.m;

public class j_2<T> {

    public final i0<T> a = new i0<>();
}
