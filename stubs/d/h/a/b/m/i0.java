// Stands in for Play services' concrete task (zzu); delegates to a served
// com.google.android.gms.tasks.Task, either its own (completed by y/x) or one it wraps.
package d.h.a.b.m;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;

import java.util.concurrent.Executor;

public class i0<T> extends i_2<T> {

    private final com.google.android.gms.tasks.TaskCompletionSource<T> source;
    private final com.google.android.gms.tasks.Task<T> task;

    public i0() {
        source = new com.google.android.gms.tasks.TaskCompletionSource<>();
        task = source.getTask();
    }

    /** A task that follows a served one. */
    public i0(com.google.android.gms.tasks.Task<T> task) {
        source = null;
        this.task = task;
    }

    /** Completes the task with a result. */
    public void y(T result) {
        source.setResult(result);
    }

    /** Fails the task. */
    public void x(Exception exception) {
        source.setException(exception);
    }

    @Override public boolean isComplete() { return task.isComplete(); }
    @Override public boolean isSuccessful() { return task.isSuccessful(); }
    @Override public boolean isCanceled() { return task.isCanceled(); }
    @Override public T getResult() { return task.getResult(); }
    @Override public <X extends Throwable> T getResult(Class<X> type) throws X { return task.getResult(type); }
    @Override public Exception getException() { return task.getException(); }

    @Override public i0<T> addOnSuccessListener(OnSuccessListener<? super T> l) { task.addOnSuccessListener(l); return this; }
    @Override public i0<T> addOnSuccessListener(Executor e, OnSuccessListener<? super T> l) { task.addOnSuccessListener(e, l); return this; }
    @Override public i0<T> addOnSuccessListener(Activity a, OnSuccessListener<? super T> l) { task.addOnSuccessListener(a, l); return this; }
    @Override public i0<T> addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l); return this; }
    @Override public i0<T> addOnFailureListener(Executor e, OnFailureListener l) { task.addOnFailureListener(e, l); return this; }
    @Override public i0<T> addOnFailureListener(Activity a, OnFailureListener l) { task.addOnFailureListener(a, l); return this; }
    @Override public i0<T> addOnCompleteListener(OnCompleteListener<T> l) { task.addOnCompleteListener(l); return this; }
    @Override public i0<T> addOnCompleteListener(Executor e, OnCompleteListener<T> l) { task.addOnCompleteListener(e, l); return this; }
    @Override public i0<T> addOnCompleteListener(Activity a, OnCompleteListener<T> l) { task.addOnCompleteListener(a, l); return this; }
    @Override public i0<T> addOnCanceledListener(OnCanceledListener l) { task.addOnCanceledListener(l); return this; }
    @Override public i0<T> addOnCanceledListener(Executor e, OnCanceledListener l) { task.addOnCanceledListener(e, l); return this; }
    @Override public i0<T> addOnCanceledListener(Activity a, OnCanceledListener l) { task.addOnCanceledListener(a, l); return this; }

    @Override
    public <R> i0<R> continueWith(Continuation<T, R> c) { return new i0<>(task.continueWith(c)); }
    @Override
    public <R> i0<R> continueWith(Executor e, Continuation<T, R> c) { return new i0<>(task.continueWith(e, c)); }
    @Override
    public <R> i0<R> continueWithTask(Continuation<T, com.google.android.gms.tasks.Task<R>> c) { return new i0<>(task.continueWithTask(c)); }
    @Override
    public <R> i0<R> continueWithTask(Executor e, Continuation<T, com.google.android.gms.tasks.Task<R>> c) { return new i0<>(task.continueWithTask(e, c)); }
    @Override
    public <R> i0<R> onSuccessTask(SuccessContinuation<T, R> c) { return new i0<>(task.onSuccessTask(c)); }
    @Override
    public <R> i0<R> onSuccessTask(Executor e, SuccessContinuation<T, R> c) { return new i0<>(task.onSuccessTask(e, c)); }
}
