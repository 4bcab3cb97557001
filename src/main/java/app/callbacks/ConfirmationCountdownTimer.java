/*
 * Drives the confirmation screen's countdown. The constructor passes the duration and tick
 * interval to CountdownState, and each tick forwards the remaining milliseconds to
 * activity.startCountdown. On finish, primaryView is hidden and secondaryView is shown.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import com.dorberia.locki.activities.ConfirmationCodeActivity;

import app.shared.core.utils.CountdownState;

public class ConfirmationCountdownTimer extends CountdownState {

    public final TextView secondaryView;
    public final TextView primaryView;
    public final ConfirmationCodeActivity activity;

    public ConfirmationCountdownTimer(final ConfirmationCodeActivity activity, long millisInFuture, long countDownInterval, TextView primaryView, TextView secondaryView) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.startCountdown(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // GONE removes primaryView from the layout as well as hiding it.
        primaryView.setVisibility(View.GONE);
        secondaryView.setVisibility(View.VISIBLE);
    }
}
