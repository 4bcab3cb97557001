/*
 * Polls the connectivity flag on the activity's handler until it is set or the retries run out.
 * When connected, it replays the stored dialog arguments through logAccess; otherwise it reposts
 * itself. Once the limit is reached, it shows a status dialog whose action finishes the activity,
 * and ends connection waiting.
 */
package app.callbacks;

import com.dorberia.locki.activities.DialogActivity;

import app.dialog.Utils;

public class DialogConnectionRetry implements Runnable {

    public final DialogActivity activity;
    public final String title;
    public final String message;
    public final String confirmText;
    public final String cancelText;
    public final String extra;

    public DialogConnectionRetry(DialogActivity activity, String title, String message, String confirmText, String cancelText, String extra) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.extra = extra;
    }

    @Override
    public void run() {

        activity.retryCount += 1;
        activity.connected = activity.globalPrefs.getBoolean("connected", false);

        // Starting from a retryCount of 0, runs 1 to 12 check the flag, and each unconnected run
        // reposts itself 500 ms later. The thirteenth run therefore gives up about 6 s after the
        // first.
        if(activity.retryCount < 13) {
            if(activity.connected)
                activity.logAccess(title, message, confirmText, cancelText, extra);
            else
                activity.handler.postDelayed(this, 500);
            return;
        }

        activity.showStatusDialog(92, "No tienes conexión activa a internet", "", () -> activity.finish());
        Utils.setConnectionWaiting(activity, false);
    }
}
