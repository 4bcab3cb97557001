// Stand-in for Firebase JobDispatcher's GooglePlayDriver: instead of handing the job to Google
// Play services, it runs the job's JobService in this app on the main thread.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class GooglePlayDriver implements Driver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public int schedule(Job job) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JobService service = job.service.newInstance();
                service.start(context, new JobParameters());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Can't run job service " + job.service.getName(), e);
            }
        });
        // Reports success even if the service later fails to start.
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }
}
