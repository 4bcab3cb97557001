// Stands in for RxJava's Observable under its shortened name; the served io.reactivex.Observable does the work.
package h.d;

import h.d.b0.c_2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

public class o_2<T> {
    public final Observable<T> a;

    public o_2(Observable<T> source) {
        a = source;
    }

    /** subscribeOn */
    public o_2<T> p(Scheduler scheduler) {
        return new o_2<>(a.subscribeOn(scheduler));
    }

    /** observeOn */
    public o_2<T> m(Scheduler scheduler) {
        return new o_2<>(a.observeOn(scheduler));
    }

    /** map */
    public <R> o_2<R> l(c_2<? super T, ? extends R> mapper) {
        return new o_2<>(a.map(mapper));
    }

    /** flatMap */
    public <R> o_2<R> i(c_2<? super T, ? extends o_2<? extends R>> mapper) {
        return new o_2<>(a.flatMap(value -> mapper.f(value).a));
    }

    /** subscribe */
    public void e(Observer<? super T> observer) {
        a.subscribe(observer);
    }
}
