// Stands in for RxJava's DisposableObserver under its shortened name (e start, d next, a error, b complete); extends the served one.
package h.d.d0;

import io.reactivex.observers.DisposableObserver;

public abstract class a_2 extends DisposableObserver<Object> {

    public void e() {
    }

    public abstract void d(Object value);

    public abstract void a(Throwable error);

    public abstract void b();

    @Override
    protected final void onStart() {
        e();
    }

    @Override
    public final void onNext(Object value) {
        d(value);
    }

    @Override
    public final void onError(Throwable error) {
        a(error);
    }

    @Override
    public final void onComplete() {
        b();
    }
}
