// Stands in for RxJava's Schedulers under its shortened name: b is the served io scheduler.
package h.d.e0;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    /** Looks up Schedulers.io() at each use, as calls of it do, so RxJavaPlugins' io hook applies. */
    public static final Scheduler b = new Scheduler() {
        @Override
        public Worker createWorker() {
            return Schedulers.io().createWorker();
        }
    };

    private a_2() {
    }
}
