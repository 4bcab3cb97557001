// Stands in for Play services' TaskExecutors (shortened name): a is the main-thread executor.
package d.h.a.b.m;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class k_2 {

    public static final Executor a = TaskExecutors.MAIN_THREAD;

    private k_2() {
    }
}
