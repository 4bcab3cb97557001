// Stand-in for Firebase JobDispatcher's Driver: what runs the scheduled jobs.
package com.firebase.jobdispatcher;

/**
 * Only schedule exists here; the library's Driver also cancels jobs and validates them.
 */
public interface Driver {
    int schedule(Job job);
}
