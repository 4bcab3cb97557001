// Stands in for Play services' OnFailureListener (shortened name); hands on to the served one.
package d.h.a.b.m;

public interface e_2 extends com.google.android.gms.tasks.OnFailureListener {
}
