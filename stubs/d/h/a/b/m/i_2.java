// Stands in for Play services' Task (shortened name); one task with d.h.a.b.m.Task, see there.
package d.h.a.b.m;

public abstract class i_2<T> extends Task<T> {
}
