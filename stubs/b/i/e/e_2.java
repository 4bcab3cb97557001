// Stands in for androidx's JobIntentService: subclasses implement d (onHandleWork); a is enqueueWork.
package b.i.e;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public abstract class e_2 extends JobIntentService {

    public abstract void d(Intent intent);

    @Override
    protected final void onHandleWork(Intent intent) {
        d(intent);
    }

    public static void a(Context context, Class<?> cls, int jobId, Intent work) {
        enqueueWork(context, cls, jobId, work);
    }
}
