/*
 * Signs a user in with e-mail and password, then decides from database records where the user goes
 * next. signIn validates the fields, shows the progress bar and signs in; on success it hands the
 * device record to SigninValueListener. The static helpers take the activity as an argument so
 * they can be driven from outside it. completeSignIn claims the record and routes by the stored
 * profile, and cancelSignIn signs out and restores the form. Every failure goes through showError,
 * which also hides the progress.
 */
package com.dorberia.locki.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dorberia.locki.R;
import com.dorberia.locki.extensions.BaseActivity;
import com.dorberia.locki.utils.AppDatabases;
import com.firebase.ui.auth.AuthUI;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import app.binding.SignInFormBinding;
import app.callbacks.SigninValueListener;
import billing.model.UserProfile;
import d.h.d.k.h0.c0;
import d.h.d.m.a_2;
import d.h.d.m.b_2;
import d.h.d.m.DatabaseReference;
import d.h.d.m.FirebaseDatabase;
import d.h.d.m.t;

import java.util.HashMap;
import java.util.Map;

/**
 * E-mail and password sign-in. Once the service accepts them, the user's device record
 * (users/<uid>/<instance_key>) is read once by SigninValueListener, which asks first when another
 * logged-in device holds it, and then completes or cancels the sign-in.
 */
public class SigninActivity extends BaseActivity {

    public static final String TAG = SigninActivity.class.getSimpleName();

    public SignInFormBinding binding;
    // This device's id, the one the keychain compares with the record's id.
    public String currentUserId;
    public FirebaseAuth userData;
    public FirebaseAnalytics analytics;
    public FirebaseDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_form);
        binding = new SignInFormBinding(findViewById(R.id.sign_in_root), findViewById(R.id.sign_in_form),
                findViewById(R.id.sign_in_phone_button), findViewById(R.id.sign_in_back_button),
                findViewById(R.id.sign_in_email), findViewById(R.id.sign_in_email_layout),
                findViewById(R.id.sign_in_submit), findViewById(R.id.sign_in_scroll),
                findViewById(R.id.sign_in_password), findViewById(R.id.sign_in_password_layout),
                findViewById(R.id.sign_in_progress), findViewById(R.id.sign_in_fields));

        // ANDROID_ID identifies this device to the app; completeSignIn writes it into the record
        // as its id.
        currentUserId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        userData = FirebaseAuth.getInstance();
        analytics = FirebaseAnalytics.getInstance(this);
        database = AppDatabases.getDatabase();

        binding.submitButton.setOnClickListener(v -> signIn());
        // Both alternative sign-in routes finish this screen, so going back from them does not
        // return to the e-mail form.
        binding.firstButton.setOnClickListener(v -> {
            startActivity(new Intent(this, PhoneVerificationActivity.class));
            finish();
        });
        binding.secondButton.setOnClickListener(v -> {
            startActivity(AuthPickerActivity.createIntent(this));
            finish();
        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SigninActivity.class);
    }

    /**
     * Marks each empty field; with both filled, signs in and reads the device record.
     */
    public final void signIn() {
        // The e-mail is trimmed but the password is not, so surrounding spaces count as part of
        // the password; an e-mail of only spaces counts as empty.
        String email = binding.emailInput.getText().toString().trim();
        String password = binding.passwordInput.getText().toString();
        // Both errors are set before the early return, so two empty fields are marked at once and
        // a field that is now filled loses its old mark.
        binding.emailLayout.setError(TextUtils.isEmpty(email) ? getString(R.string.required) : null);
        binding.passwordLayout.setError(TextUtils.isEmpty(password) ? getString(R.string.required) : null);
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            return;
        }
        // Progress stays up through the record read; in this class only showError and cancelSignIn
        // bring the form back.
        showProgress(true);
        userData.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                // The record is read under the signed-in user's id, the same path completeSignIn
                // later writes its claim to.
                database.a().h(getString(R.string.users_key))
                        .h(((c0) userData.f).b.a)
                        .h(getString(R.string.instance_key))
                        .b(new SigninValueListener(this));
            } else {
                // A rejected e-mail or password ends here, with the service's message in a
                // snackbar.
                showError(task.getException().getLocalizedMessage());
            }
        });
    }

    public final void showProgress(boolean show) {
        binding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.container.setVisibility(show ? View.GONE : View.VISIBLE);
        // Disabling submit keeps a second sign-in from starting while one is in flight.
        binding.submitButton.setEnabled(!show);
    }

    public void showError(String message) {
        showProgress(false);
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Static, so it can be shown from code that only holds the activity; both button listeners
     * come from the caller.
     */
    public static void showDuplicateSignInDialog(Activity activity, Context context, String title, String message,
                                                 String cancelText, String confirmText,
                                                 DialogInterface.OnClickListener confirmListener,
                                                 DialogInterface.OnClickListener cancelListener) {
        // A finishing activity gets no dialog, so neither listener runs.
        if (activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the user must pick one of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(cancelText, cancelListener)
                .setPositiveButton(confirmText, confirmListener)
                .show();
    }

    /**
     * Claims the device record for this device, then goes on by the stored profile
     * (users/<uid>/<data_key>): without profile data to NewUserFormActivity, without a phone
     * number to PhoneVerificationActivity, else to the keychain.
     */
    public static void completeSignIn(SigninActivity activity) {
        DatabaseReference userReference = activity.database.a()
                .h(activity.getString(R.string.users_key))
                .h(((c0) activity.userData.f).b.a);
        // The claim sets this device's id and a logged flag of true, and it is written before the
        // profile is read.
        Map<String, Object> claim = new HashMap<>();
        claim.put(activity.getString(R.string.id_key), activity.currentUserId);
        claim.put(activity.getString(R.string.logged_key), true);
        userReference.h(activity.getString(R.string.instance_key)).k(claim, null);

        userReference.h(activity.getString(R.string.data_key)).b(new t() {
            @Override
            public void b(a_2 dataSnapshot) {
                // profile stays null when the snapshot's check fails, and like a profile without a
                // name that leads to NewUserFormActivity. For example, a profile with a name but
                // no phone number goes to PhoneVerificationActivity. That screen is opened without
                // extras, so its field starts empty and no source is forwarded.
                UserProfile profile = dataSnapshot.a()
                        ? d.h.d.m.x.y0.q.a_2.b(dataSnapshot.a.a.getValue(), UserProfile.class) : null;
                Intent next;
                if (profile == null || profile.getName() == null) {
                    next = NewUserFormActivity.createIntent(activity);
                } else if (profile.getPhoneNumber() == null) {
                    next = new Intent(activity, PhoneVerificationActivity.class);
                } else {
                    next = KeychainActivity.createIntent(activity);
                }
                activity.startActivity(next);
                activity.finish();
            }

            @Override
            public void a(b_2 databaseError) {
                // A failed profile read leaves the user on this screen, with the form shown again
                // and the message in a snackbar.
                activity.showError(databaseError.c().getLocalizedMessage());
            }
        });
    }

    public static void cancelSignIn(SigninActivity activity) {
        // The form comes back when sign-out finishes, whether or not it succeeded.
        AuthUI.getInstance().signOut(activity).addOnCompleteListener(task -> activity.showProgress(false));
    }
}
