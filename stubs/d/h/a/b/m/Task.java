// Stands in for Play services' Task under its shortened members (d.h.a.b.m.Task and its subclass
// i_2 are one task); the work is handed on to com.google.android.gms.tasks.
package d.h.a.b.m;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class Task<T> extends com.google.android.gms.tasks.Task<T> {

    @SuppressWarnings("unchecked")
    private i_2<T> self() {
        return (i_2<T>) this;
    }

    public i_2<T> i(Activity activity, f_2<? super T> listener) {
        addOnSuccessListener(activity, listener);
        return self();
    }

    public i_2<T> k(Executor executor, f_2<? super T> listener) {
        addOnSuccessListener(executor, listener);
        return self();
    }

    public i_2<T> f(Activity activity, e_2 listener) {
        addOnFailureListener(activity, listener);
        return self();
    }

    public i_2<T> h(Executor executor, e_2 listener) {
        addOnFailureListener(executor, listener);
        return self();
    }

    public i_2<T> c(Activity activity, c<T> listener) {
        addOnCompleteListener(activity, done -> listener.a(self()));
        return self();
    }

    public i_2<T> d(c<T> listener) {
        addOnCompleteListener(done -> listener.a(self()));
        return self();
    }

    /** continueWithTask on the main thread. */
    public <R> i_2<R> n(a<T, ? extends com.google.android.gms.tasks.Task<R>> continuation) {
        return new i0<>(continueWithTask(k_2.a, done -> continuation.a(self())));
    }

    /** continueWith on the main thread. */
    public <R> i_2<R> l(a<T, R> continuation) {
        return new i0<>(continueWith(k_2.a, done -> continuation.a(self())));
    }

    public T q() {
        return getResult();
    }

    public Exception p() {
        return getException();
    }

    public boolean u() {
        return isSuccessful();
    }
}
