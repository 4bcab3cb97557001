/*
 * Logs one line when the scheduled job starts and reports the job as already done.
 */
package com.dorberia.locki.services;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * The job that a data message schedules.
 */
public class MyJobService extends JobService {

    public static final String TAG = MyJobService.class.getSimpleName();

    /**
     * Returning false ends the job at once, so no jobFinished call is expected afterwards.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        // The work is done here, so nothing is left running.
        return false;
    }
}
