/*
 * Collects a six-character confirmation code for a phone number and checks it. onCreate reads the
 * phone number, verification id, resend token and source from the intent, sets up the code field,
 * the resend countdown and the verification callbacks. verifyCode builds a credential from
 * verificationId and the typed code, then completes through user.K or signInWithCredential into
 * onVerifyComplete. On success saveAndContinue writes the phone number and returns to the edit
 * profile screen or moves on to KeychainActivity. Resending replaces verificationId and
 * resendToken through onCodeSent, and cancelling either goes back to the edit profile screen or
 * clears instance data and signs out.
 */
package com.dorberia.locki.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ui.phone.SpacedEditText;
import com.dorberia.locki.R;
import com.dorberia.locki.extensions.BaseActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.ConfirmationButtonListener;
import app.callbacks.ConfirmationCountdownTimer;
import com.dorberia.locki.utils.AppDatabases;
import app.shared.core.utils.CodeFormatWatcher;
import app.shared.core.utils.CountdownState;
import app.shared.core.utils.ResendTimer;
import com.google.android.gms.tasks.Task;
import d.h.d.k.h0.c0;
import d.h.d.k.j_2;
import d.h.d.k.FirebaseUser;
import d.h.d.k.y;
import d.h.d.k.z;
import d.h.d.m.DatabaseReference;
import d.h.d.m.FirebaseDatabase;

import drift.com.drift.Drift;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ConfirmationCodeActivity extends BaseActivity {

    public static final String TAG = ConfirmationCodeActivity.class.getSimpleName();
    // Value of the "extra_source" extra when opened from EditProfileActivity
    public static final String EDIT_PROFILE_TAG = EditProfileActivity.class.getSimpleName();
    // Views
    @BindView(R.id.confirmation_code_phone_number) public TextView mPhoneNumberTextView;
    @BindView(R.id.confirmation_code_ticker) public TextView mCountDownTextView;
    @BindView(R.id.confirmation_code_resend_code) public TextView mResendCodeTextView;
    @BindView(R.id.confirmation_code) public SpacedEditText mConfirmationCodeEditText;
    @BindView(R.id.confirmation_code_submit_confirmation_code) public Button mSubmitConfirmationButton;
    // Data
    public long timeoutMillis;
    public String phoneNumber;
    /**
     * Seeded from the intent and replaced in onCodeSent after a resend, so verifyCode uses the
     * newest id.
     */
    public String verificationId;
    /**
     * Passed to the resend call, and swapped for the token delivered to onCodeSent.
     */
    public z.a_2 resendToken;
    public CountdownState countDownTimer;
    // Firebase
    public z.b_2 verificationCallbacks;
    public FirebaseAuth auth;
    public FirebaseDatabase database;
    public DatabaseReference dataReference;
    public DatabaseReference instanceReference;
    public FirebaseUser user;
    public String usersPath = "users";
    public String phoneNumberKey = "phoneNumber";
    public String fcmTokenKey = "fcmRegistrationToken";
    public String versionNumberKey = "versionNumber";
    /**
     * Stays false unless the source extra equals EDIT_PROFILE_TAG.
     */
    public boolean fromEditProfile = false;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_code);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent.hasExtra("extra_phone_number")) {
            phoneNumber = intent.getStringExtra("extra_phone_number");
        }
        if (intent.hasExtra("extra_verification_id")) {
            verificationId = intent.getStringExtra("extra_verification_id");
        }
        if (intent.hasExtra("extra_resend_token")) {
            resendToken = intent.getParcelableExtra("extra_resend_token");
        }
        if (intent.hasExtra("extra_source")) {
            String source = intent.getStringExtra("extra_source");
            if (source.equals(EDIT_PROFILE_TAG)) {
                fromEditProfile = true;
            }
        }

        mPhoneNumberTextView.setText(phoneNumber);

        // Six underscores match the length 6 and "_" placeholder handed to CodeFormatWatcher;
        // change them together.
        mConfirmationCodeEditText.setText("______");
        CodeFormatWatcher codeFormatWatcher = new CodeFormatWatcher(
                mConfirmationCodeEditText, 6,
                "_",
                new ConfirmationButtonListener(ConfirmationCodeActivity.this, mSubmitConfirmationButton));
        mConfirmationCodeEditText.addTextChangedListener(codeFormatWatcher);

        // The keyboard action calls verifyCode only while the submit button is enabled, so typing
        // Done obeys the same gate as tapping the button.
        mConfirmationCodeEditText.setOnEditorActionListener((view, i, event) -> AppDatabases.handleEditorAction(
                () -> {
                    if (mSubmitConfirmationButton.isEnabled()) {
                        verifyCode();
                    }
                },
                view, i, event));
        mSubmitConfirmationButton.setEnabled(false);

        // Shows 15 seconds at once, before the timer ticks: ceil(15000 / 1000) = 15.
        startCountdown(15000L);
        // Counts down 15000 ms in 500 ms steps on the countdown and resend views;
        // resendConfirmationCode reuses both values.
        countDownTimer = new ConfirmationCountdownTimer(this, 15000L, 500L,
                mCountDownTextView, mResendCodeTextView);
        countDownTimer.timer.start();

        auth = FirebaseAuth.getInstance();
        database = AppDatabases.getDatabase();
        // Read once here and may be null; verifyCode branches on that, and onVerifyComplete reads
        // it again.
        user = auth.f;

        // Setup verification callbacks
        verificationCallbacks = new z.b_2() {
            // Used only by resendConfirmationCode; onCodeSent stores the new id and token so later
            // submits and resends use them.
            @Override
            public void onCodeSent(String id, z.a_2 token) {
                verificationId = id;
                resendToken = token;
            }

            // An automatically completed credential is handed to user.K and finishes through the
            // same onVerifyComplete path as a typed code.
            @Override public void onVerificationCompleted(y credential) {
                Task result = user.K(credential);
                result.addOnCompleteListener(ConfirmationCodeActivity.this, task -> onVerifyComplete(task));
            }

            @Override public void onVerificationFailed(d.h.d.d_2 ex) {
                Log.w(TAG, "onVerificationFailed", ex);

                // Only j_2 and d.h.d.h_2 errors show a short Snackbar (-1 is LENGTH_SHORT) and
                // clear the code field; any other type is only logged.
                if (ex instanceof j_2 || ex instanceof d.h.d.h_2) {
                    Snackbar.make(findViewById(android.R.id.content), ex.getLocalizedMessage(), -1).show();
                    mConfirmationCodeEditText.setText("");
                }
            }
        };
    }

    @OnClick(R.id.confirmation_code_submit_confirmation_code)
    public void submitConfirmationCode(View view) {
        verifyCode();
    }

    public void onVerifyComplete(Task task) {
        if (task.isSuccessful()) {
            // user is read again before saveAndContinue, which casts it to c0 and reads its
            // fields, so the possibly null value from onCreate is not used.
            user = auth.f;
            saveAndContinue();
        } else { // If sign-in fails, display a message to the user.
            dismissDialog();

            String errorMessage = task.getException().getLocalizedMessage();

            Snackbar.make(findViewById(android.R.id.content), errorMessage, -1).show();
        }
    }

    @OnClick(R.id.confirmation_code_resend_code)
    public void resendConfirmationCode(View view) {
        // Asks for a new code for phoneNumber with a 60 second timeout, the callbacks above and
        // the last resendToken.
        z phoneAuthProvider = new z(FirebaseAuth.getInstance(FirebaseApp.getInstance()));
        phoneAuthProvider.b(
                phoneNumber,
                60L,
                TimeUnit.SECONDS,
                this,
                verificationCallbacks,
                resendToken
        );
        mResendCodeTextView.setVisibility(View.GONE);
        mCountDownTextView.setVisibility(View.VISIBLE);
        // Resets the label to 15 at once instead of waiting for the first tick.
        mCountDownTextView.setText(String.format(getString(R.string.resend_code_in), 15L));
        final long startTimeMs = countDownTimer.totalMillis;
        // The old timer is cancelled before a ResendTimer replaces it, so two timers never update
        // the same views; it restarts with the same total and interval, 15000 and 500 ms.
        countDownTimer.timer.cancel();
        long countDownIntervalMs = countDownTimer.intervalMillis;
        (countDownTimer.timer = new ResendTimer(countDownTimer, startTimeMs, countDownIntervalMs)).start();
    }

    public final void startCountdown(long resendTimeoutMs) {
        // The double division keeps the fraction so ceil rounds up, for example 14500 ms gives 15
        // seconds where integer division would give 14.
        int seconds = (int) Math.ceil((double) resendTimeoutMs / 1000);
        String confirmationCodeSentMessage = String.format(getString(R.string.resend_code_in), seconds);
        mCountDownTextView.setText(confirmationCodeSentMessage);
    }

    public final void verifyCode() {
        String confirmationCode = mConfirmationCodeEditText.getUnspacedText().toString();
        // Nothing is sent unless both the id and the code are non-empty; otherwise only their
        // emptiness is logged, never their values.
        if (!TextUtils.isEmpty(verificationId) && !TextUtils.isEmpty(confirmationCode)) {
            // Show loading indicator to user
            showStatusDialog(90, getString(R.string.verifying), "", null);
            y credential = z.a(verificationId, confirmationCode);
            // Without a signed-in user (phone sign-in from AuthPickerActivity) the code signs in.
            Task firebaseUserTask = user != null ? user.K(credential) : auth.signInWithCredential(credential);
            firebaseUserTask.addOnCompleteListener(this, this::onVerifyComplete);
        } else {
            Log.w(TAG, String.format("submitConfirmationCode: mVerificationId is %s ; confirmationCode is %s",
                    TextUtils.isEmpty(verificationId) ? "empty" : "not empty",
                    TextUtils.isEmpty(confirmationCode) ? "empty" : "not empty"));
        }
    }

    /**
     * Runs only after a successful verification; the map holds just phoneNumberKey, passed to k on
     * the reference built from usersPath, ((c0) user).b.a and data_key.
     */
    public final void saveAndContinue() {
        // Write phone number to DB
        dataReference = database
                .a()
                .h(usersPath)
                .h(((c0) user).b.a)
                .h(getString(R.string.data_key));

        Map<String, Object> changes = new HashMap<>();
        changes.put(phoneNumberKey, phoneNumber);
        dataReference.k(changes, null);
        dismissDialog();
        if (fromEditProfile) {
            // Calls the superclass method because this class's own onBackPressed moves the task to
            // the background instead of leaving.
            super.onBackPressed();
        } else {
            String headerText = "";
            // The KeychainActivity start and finish run in dialog 91's callback, so this screen is
            // left only after that dialog, and back cannot return to it.
            showStatusDialog(91, headerText, "", () -> {
                startActivity(KeychainActivity.createIntent(ConfirmationCodeActivity.this));
                finish();
            });
        }
    }
    // Send the app to the background instead of going back
    @Override public void onBackPressed() {
        // true lets the task move back even when this activity is not its root.
        moveTaskToBack(true);
    }

    @OnClick(R.id.confirmation_code_cancel)
    public void cancelConfirmation(View view) {

        if (fromEditProfile) {
            // they came from the edit profile activity to update their phone number.
            startActivity(EditProfileActivity.createIntent(ConfirmationCodeActivity.this));
            finish();
        } else {

            showStatusDialog(
                    90,
                    getString(R.string.dialog_sign_out),
                    "",
                    null);
            // user is read again and checked for null, because the instance fields can only be
            // blanked while a user is known; this happens before signOut.
            user = auth.f;
            if (user != null) {
                instanceReference = database
                        .a()
                        .h(usersPath)
                        .h(((c0) user).b.a)
                        .h(getString(R.string.instance_key));

                Map<String, Object> changes = new HashMap<>();
                changes.put(fcmTokenKey, "");
                changes.put(versionNumberKey, "");
                instanceReference.k(changes, null);
            }
            // Drift logout and AuthUI signOut follow, and the next screen waits for
            // onSignOutComplete.
            Drift.Companion.logout();
            AuthUI.getInstance()
                    .signOut(this)
                    .addOnCompleteListener(ConfirmationCodeActivity.this::onSignOutComplete);
        }
    }
    /**
     * On failure with an exception the Snackbar uses duration 0, which is LENGTH_LONG; a failure
     * without an exception only closes the dialog.
     */
    public void onSignOutComplete(Task result) {
        dismissDialog();
        if (result.isSuccessful()) {
            startActivity(AuthPickerActivity.createIntent(ConfirmationCodeActivity.this));
            finish();
        } else if (result.getException() != null) {
            result.getException().printStackTrace();
            String errorMessage = result.getException().getLocalizedMessage();

            Snackbar.make(findViewById(android.R.id.content), errorMessage, 0).show();

        }
    }

    /**
     * Tapping the number reopens PhoneVerificationActivity prefilled with it and finishes this
     * screen, so the verification id held here is dropped.
     */
    @OnClick(R.id.confirmation_code_phone_number)
    public void phoneNumberTextViewClick(View view) {
        Intent intent = new Intent(this, PhoneVerificationActivity.class);
        intent.putExtra("extra_phone_number", phoneNumber);
        startActivity(intent);
        finish();
    }
}
