/*
 * A single static helper that writes a DialogActivity's connected flag from outside that activity.
 */
package app.dialog;

import com.dorberia.locki.activities.DialogActivity;

public class Utils {

    /**
     * Sets the activity's connected flag. DialogConnectionRetry clears it when it gives up waiting
     * for a connection.
     */
    public static void setConnectionWaiting(DialogActivity activity, boolean waiting) {
        activity.connected = waiting;
    }
}
