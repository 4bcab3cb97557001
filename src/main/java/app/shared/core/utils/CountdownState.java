/*
 * Base for a countdown whose subclass decides what each tick and the end do. The constructor
 * builds the ResendTimer but does not start it, so a caller must start timer itself.
 */
package app.shared.core.utils;

import android.os.CountDownTimer;

/**
 * A countdown of totalMillis with a tick every intervalMillis. timer runs it and reports each tick
 * and the end to onTick and onFinish; a restart puts a new ResendTimer for this state in timer.
 */
public abstract class CountdownState {

    /**
     * Not final, so it can be replaced; totalMillis and intervalMillis hold what a replacement
     * timer needs.
     */
    public CountDownTimer timer;
    public final long totalMillis;
    public final long intervalMillis;

    public CountdownState(long millisInFuture, long countDownInterval) {
        totalMillis = millisInFuture;
        intervalMillis = countDownInterval;
        timer = new ResendTimer(this, millisInFuture, countDownInterval);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
