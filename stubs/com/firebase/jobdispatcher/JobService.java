// Stand-in for Firebase JobDispatcher's JobService: the Service whose onStartJob runs a scheduled
// job (started here by GooglePlayDriver in this app).
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    /** Runs the job; true while work goes on after returning. */
    public abstract boolean onStartJob(JobParameters job);

    void start(Context context, JobParameters job) {
        attachBaseContext(context);
        onCreate();
        // The result is ignored, and there is no jobFinished or onStopJob here.
        onStartJob(job);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
