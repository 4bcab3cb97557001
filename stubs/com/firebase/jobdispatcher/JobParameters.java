// Stand-in for Firebase JobDispatcher's JobParameters: what a running job is told about itself.
package com.firebase.jobdispatcher;

/**
 * Carries nothing here, unlike the library's tag and extras.
 */
public final class JobParameters {
    JobParameters() {
    }
}
