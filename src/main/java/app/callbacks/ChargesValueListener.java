/*
 * Turns the callbacks of t into the outcome of a Google Play services task: b completes taskSource
 * with the received a_2 value, and a fails it with the exception from databaseError.c().
 */
package app.callbacks;

import com.dorberia.locki.activities.ChargesActivity;

import com.google.android.gms.tasks.TaskCompletionSource;
import d.h.d.m.a_2;
import d.h.d.m.b_2;
import d.h.d.m.t;

public class ChargesValueListener implements t {

    public final TaskCompletionSource taskSource;

    public ChargesValueListener(ChargesActivity activity, TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        // A TaskCompletionSource completes only once, and a second setResult or setException on it
        // throws IllegalStateException, so each instance can answer only one read.
        taskSource.setResult(dataSnapshot);
    }

    @Override
    public void a(b_2 databaseError) {
        taskSource.setException(databaseError.c());
    }
}
