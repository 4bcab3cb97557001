package app.callbacks;

import com.dorberia.locki.activities.KeychainActivity;

public class KeychainPollRunnable implements Runnable {

    public final KeychainActivity activity;

    public KeychainPollRunnable(KeychainActivity activity) {
        this.activity = activity;
    }

    // Re-posts itself every 500 ms until loading finishes; after nine tries the notice is shown.
    @Override
    public void run() {
        activity.retryCount++;
        if (activity.retryCount < 9) {
            // Once finished is set, the chain stops without showing the notice.
            if (!activity.finished) {
                activity.handler.postDelayed(this, 500);
            }
        } else {
            if (!activity.timeoutNotice.isShown()) {
                activity.timeoutNotice.show();
            }
        }
    }
}
