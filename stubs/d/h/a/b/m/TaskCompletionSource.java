// Stands in for Play services' TaskCompletionSource under the half-shortened name; one with j_2.
package d.h.a.b.m;

public class TaskCompletionSource<T> extends j_2<T> {
}
