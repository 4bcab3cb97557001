// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher: schedules jobs through its driver.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Passes the job straight to the driver, without the library's driver-availability check.
     */
    public int schedule(Job job) {
        return driver.schedule(job);
    }
}
