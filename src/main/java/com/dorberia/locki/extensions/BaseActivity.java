/*
 * Base activity that shows one blocking status dialog at a time, built from the d_2 class with a
 * Lottie animation, a title and a subtitle. showStatusDialog first closes any current dialog
 * through dismissDialog, then creates, configures and shows a new d_2. For the one-shot animation
 * types, the end of the animation closes the dialog and runs the caller's EndCallback. onCreate
 * sets up the vibrator used on success and silences RxJava's global error handler, and onDestroy
 * closes whatever dialog is left.
 */
package com.dorberia.locki.extensions;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.dorberia.locki.R;

import d.i.a.c_2;
import d.i.a.d_2;

import io.reactivex.plugins.RxJavaPlugins;

public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the dialog last created by showStatusDialog. It is replaced but never cleared, so it
     * stays non-null after the first call.
     */
    public d_2 currentDialog;

    public Vibrator vibrator;

    /**
     * Does nothing unless a dialog is showing. onDestroy calls it too, so a finishing activity
     * still closes its dialog.
     */
    public void dismissDialog() {

        d_2 dialogHud = currentDialog;
        if (dialogHud != null) {
            Dialog hudDialog = dialogHud.a;
            if (hudDialog != null && hudDialog.isShowing()) {
                // mark as finished, then dismiss
                currentDialog.j = true;
                // Dismissing also requires field e to hold a Context. The Handler in field i is
                // cleared afterwards whether or not that dismiss happened.
                Context dialogContext = currentDialog.e;
                if (dialogContext != null) {
                    Dialog shownDialog = currentDialog.a;
                    if (shownDialog != null && shownDialog.isShowing()) {
                        currentDialog.a.dismiss();
                    }
                }
                // cancel a pending delayed show
                Handler graceHandler = currentDialog.i;
                if (graceHandler != null) {
                    graceHandler.removeCallbacksAndMessages(null);
                    currentDialog.i = null;
                }
            }
        }
    }

    /**
     * animationType selects the Lottie resource: 90 loops loading_ring forever and never closes
     * itself, 91 plays success_checkmark once with a vibration, and 92 plays warning_sign once.
     * Any other value leaves the view without an animation.
     */
    public void showStatusDialog(int animationType, String title,
                                 String subtitle, EndCallback callback) {

        dismissDialog();

        LottieAnimationView animationView = new LottieAnimationView(this);

        switch (animationType) {

            case 90:

                animationView.setAnimation(R.raw.loading_ring);

                animationView.setRepeatCount(LottieDrawable.INFINITE);

                break;

            case 91:

                animationView.setAnimation(R.raw.success_checkmark);

                break;

            case 92:

                animationView.setAnimation(R.raw.warning_sign);

                break;

            default:

                break;

        }

        currentDialog = new d_2(this);

        currentDialog.a.a(animationView);

        d_2.a_2 hudDialog = currentDialog.a;
        hudDialog.f = title;
        TextView titleView = hudDialog.d_4;
        if (titleView != null) {
            if (title != null) {
                titleView.setText(title);
                hudDialog.d_4.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        hudDialog.g = subtitle;
        TextView subtitleView = hudDialog.e;
        if (subtitleView != null) {
            if (subtitle != null) {
                subtitleView.setText(subtitle);
                hudDialog.e.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }

        // dim amount
        currentDialog.b = (float) .50;
        // Neither a back press nor an outside touch can close the dialog, so only dismissDialog
        // removes it.
        currentDialog.a.setCancelable(false);
        currentDialog.a.setOnCancelListener(null);

        // animation in and out durations
        hudDialog.k = 250;
        hudDialog.l = 300;
        if (hudDialog.j != null) {
            hudDialog.b();
        }

        Animator.AnimatorListener animatorListener =
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                        // vibrator is set in onCreate, so this relies on onCreate having run. The
                        // 100 ms pulse uses VibrationEffect from API 26 and the older
                        // vibrate(long) below that.
                        if (animationType == 91 && vibrator.hasVibrator()) {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibrator.vibrate(
                                        VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
                                );
                            } else {
                                vibrator.vibrate(100);
                            }
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        // The dialog is dismissed before the callback runs, so a callback that
                        // calls showStatusDialog starts from a closed dialog.
                        if (animationType == 91 || animationType == 92) {

                            dismissDialog();

                            if (callback != null)
                                callback.call();

                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                };

        animationView.addAnimatorListener(animatorListener);

        // A finishing activity gets no dialog, yet the animation still starts below. With a
        // nonzero h, the Handler is stored in field i so that dismissDialog can remove the posted
        // c_2.
        if (!isFinishing()) {
            d_2 dialogHud = currentDialog;
            Dialog shownDialog = dialogHud.a;
            if (!(shownDialog != null && shownDialog.isShowing())) {
                dialogHud.j = false;
                // show at once, or after the configured delay
                if (dialogHud.h == 0) {
                    dialogHud.a.show();
                } else {
                    (dialogHud.i = new Handler()).postDelayed(new c_2(dialogHud), dialogHud.h);
                }
            }
        }

        animationView.playAnimation();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each activity reads the vibrator once here, and the success vibration in
        // showStatusDialog depends on it.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // replace the global handler with a no-op
        RxJavaPlugins.setErrorHandler(throwable -> {});

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        dismissDialog();
    }

    /**
     * Runs after a 91 or 92 animation ends and its dialog is dismissed; a 90 dialog never calls
     * it.
     */
    public interface EndCallback {

        void call();

    }
}
