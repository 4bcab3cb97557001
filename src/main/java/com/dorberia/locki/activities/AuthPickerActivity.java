/*
 * Routes by sign-in state. onCreate checks the current user before inflating any layout, so a
 * signed-in user never sees this screen. Both buttons go through open, which starts the chosen
 * screen and finishes this one.
 */
package com.dorberia.locki.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorberia.locki.R;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.NetworkAwareActivity;
import d.k.a.s;

/**
 * The launcher, and where every sign-out ends. A signed-in user goes straight on to the keychain;
 * otherwise it offers sign-in with e-mail (SigninActivity) or phone (PhoneVerificationActivity).
 * While it shows, it keeps the "connected" flag that the new-user form reads before the keychain
 * has ever run.
 */
public class AuthPickerActivity extends NetworkAwareActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check comes before setContentView; the return keeps the findViewById calls below
        // from running on a screen with no layout.
        if (FirebaseAuth.getInstance().f != null) {
            startActivity(KeychainActivity.createIntent(this));
            finish();
            return;
        }
        setContentView(R.layout.activity_auth_picker);
        findViewById(R.id.auth_picker_email_button).setOnClickListener(v -> open(SigninActivity.createIntent(this)));
        findViewById(R.id.auth_picker_phone_button).setOnClickListener(v -> open(new Intent(this, PhoneVerificationActivity.class)));
    }

    @Override
    public s createSession() {
        return new s(this);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AuthPickerActivity.class);
    }

    // Each way in replaces this screen, as the later screens replace theirs.
    public final void open(Intent intent) {
        // Finishing right after the start means back from the next screen leaves the app instead
        // of returning here.
        startActivity(intent);
        finish();
    }
}
