/*
 * Collects a phone number, requests a verification code for it and moves to the confirmation
 * screen once the code has been sent. onCreate wires the send button and restores any number and
 * source from the launching intent. sendCode checks the field, shows a status dialog and passes
 * the number, a 60-second span, this activity and an anonymous callback to z. The callback closes
 * the dialog in both cases. When the code is sent it forwards everything and finishes; when the
 * request fails it keeps the screen open with the message shown under the field.
 */
package com.dorberia.locki.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorberia.locki.R;
import com.dorberia.locki.extensions.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import d.h.d.k.y;
import d.h.d.k.z;

import java.util.concurrent.TimeUnit;

/**
 * Takes a phone number (pre-filled from "extra_phone_number"), sends it a code and, once the code
 * is sent, hands on to ConfirmationCodeActivity with the number, the verification id, the resend
 * token and the "extra_source" this screen was opened with.
 */
public class PhoneVerificationActivity extends BaseActivity {

    public TextInputLayout mPhoneNumberTextInputLayout;
    public TextInputEditText mPhoneNumberInputEditText;
    /**
     * Null when the launching intent had no "extra_source"; in that case it is left out of the
     * forwarded intent.
     */
    public String source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verification);
        mPhoneNumberTextInputLayout = findViewById(R.id.phone_verification_number_layout);
        mPhoneNumberInputEditText = findViewById(R.id.phone_verification_number);
        findViewById(R.id.phone_verification_send_button).setOnClickListener(v -> sendCode());

        Intent intent = getIntent();
        // Without the extra the field starts empty, so the user types the number.
        if (intent.hasExtra("extra_phone_number")) {
            mPhoneNumberInputEditText.setText(intent.getStringExtra("extra_phone_number"));
        }
        source = intent.getStringExtra("extra_source");
    }

    public final void sendCode() {
        String phoneNumber = mPhoneNumberInputEditText.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            mPhoneNumberTextInputLayout.setError(getString(R.string.required));
            return;
        }
        // Clears a message left by an earlier empty submit or failed request before the new
        // attempt starts.
        mPhoneNumberTextInputLayout.setError(null);
        showStatusDialog(90, getString(R.string.sending_code), "", null);
        new z(FirebaseAuth.getInstance()).b(phoneNumber, 60L, TimeUnit.SECONDS, this, new z.b_2() {
            @Override
            public void onCodeSent(String verificationId, z.a_2 token) {
                dismissDialog();
                Intent intent = new Intent(PhoneVerificationActivity.this, ConfirmationCodeActivity.class);
                intent.putExtra("extra_phone_number", phoneNumber);
                intent.putExtra("extra_verification_id", verificationId);
                intent.putExtra("extra_resend_token", token);
                if (source != null) {
                    intent.putExtra("extra_source", source);
                }
                startActivity(intent);
                // Finishing removes this screen, so going back from the confirmation screen does
                // not return here.
                finish();
            }

            // The code is typed on the confirmation screen, which verifies it there.
            @Override
            public void onVerificationCompleted(y credential) {
            }

            @Override
            public void onVerificationFailed(d.h.d.d_2 e) {
                // The screen stays open, so the user can correct the number and send again.
                dismissDialog();
                mPhoneNumberTextInputLayout.setError(e.getLocalizedMessage());
            }
        }, null);
    }
}
