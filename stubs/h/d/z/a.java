// Stands in for RxJava's CompositeDisposable (served, but final) under a shortened name: c adds; the served one holds them.
package h.d.z;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class a implements Disposable {
    private final CompositeDisposable all = new CompositeDisposable();

    /** add */
    public boolean c(Disposable disposable) {
        return all.add(disposable);
    }

    @Override
    public void dispose() {
        all.dispose();
    }

    @Override
    public boolean isDisposed() {
        return all.isDisposed();
    }
}
