/*
 * A CountDownTimer that forwards onTick and onFinish to its CountdownState, so the platform class
 * does the timing and the state decides the behaviour.
 */
package app.shared.core.utils;

import android.os.CountDownTimer;

/**
 * Counts down for a CountdownState and passes each tick and the end on to it.
 */
public class ResendTimer extends CountDownTimer {

    public final CountdownState state;

    public ResendTimer(CountdownState state, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.state = state;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        state.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        state.onFinish();
    }
}
