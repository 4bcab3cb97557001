package app.callbacks;

import com.dorberia.locki.activities.ChargesActivity;

import d.h.a.b.m.j_2;
import d.h.d.m.a_2;
import d.h.d.m.b_2;
import d.h.d.m.t;

public class ChargesValueListener implements t {

    public final j_2 taskSource;

    public ChargesValueListener(ChargesActivity activity, j_2 taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        // Success completes the task with the raw snapshot. Errors fail it with the cause taken
        // from databaseError.c().
        taskSource.a.y(dataSnapshot);
    }

    @Override
    public void a(b_2 databaseError) {
        taskSource.a.x(databaseError.c());
    }
}
