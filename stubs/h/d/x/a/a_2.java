// Stands in for RxAndroid's AndroidSchedulers under its shortened name: a() is the served main-thread scheduler.
package h.d.x.a;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }

    private a_2() {
    }
}
