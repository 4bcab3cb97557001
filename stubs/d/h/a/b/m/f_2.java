// Stands in for Play services' OnSuccessListener (shortened name); hands on to the served one.
package d.h.a.b.m;

public interface f_2<T> extends com.google.android.gms.tasks.OnSuccessListener<T> {
}
