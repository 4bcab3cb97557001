// Stands in for RxJava's Schedulers under its shortened name: b is the served io scheduler.
package h.d.e0;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    public static final Scheduler b = Schedulers.io();

    private a_2() {
    }
}
