package com.dorberia.locki.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.firebase.ui.auth.ui.phone.SpacedEditText;
import com.dorberia.locki.R;

/**
 * Binds the ConfirmationCodeActivity fields and click methods. A view that has both is looked up
 * once, and the same view gets the field and the listener.
 */
public class ConfirmationCodeActivity_ViewBinding implements Unbinder {

    public ConfirmationCodeActivity_ViewBinding(ConfirmationCodeActivity target, View source) {
        View view;
        view = c_2.b(source,
                R.id.confirmation_code_phone_number, "field 'mPhoneNumberTextView' and method 'phoneNumberTextViewClick'");
        target.mPhoneNumberTextView = c_2.a(view,
                R.id.confirmation_code_phone_number, "field 'mPhoneNumberTextView'", TextView.class);
        // Forwards the click to the target's method of the same name given in the lookup message.
        view.setOnClickListener(new b_2() {
            @Override public void a(View v) {
                target.phoneNumberTextViewClick(v);
            }
        });
        target.mCountDownTextView = c_2.c(source,
                R.id.confirmation_code_ticker, "field 'mCountDownTextView'", TextView.class);
        view = c_2.b(source,
                R.id.confirmation_code_resend_code, "field 'mResendCodeTextView' and method 'resendConfirmationCode'");
        target.mResendCodeTextView = c_2.a(view,
                R.id.confirmation_code_resend_code, "field 'mResendCodeTextView'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override public void a(View v) {
                target.resendConfirmationCode(v);
            }
        });
        target.mConfirmationCodeEditText = c_2.c(source,
                R.id.confirmation_code, "field 'mConfirmationCodeEditText'", SpacedEditText.class);
        view = c_2.b(source,
                R.id.confirmation_code_submit_confirmation_code, "field 'mSubmitConfirmationButton' and method 'submitConfirmationCode'");
        target.mSubmitConfirmationButton = c_2.a(view,
                R.id.confirmation_code_submit_confirmation_code, "field 'mSubmitConfirmationButton'", Button.class);
        view.setOnClickListener(new b_2() {
            @Override public void a(View v) {
                target.submitConfirmationCode(v);
            }
        });
        // The cancel button only gets a listener, with no field.
        view = c_2.b(source, R.id.confirmation_code_cancel, "method 'cancelConfirmation'");
        view.setOnClickListener(new b_2() {
            @Override public void a(View v) {
                target.cancelConfirmation(v);
            }
        });
    }

    /**
     * Nothing is released. The fields keep their views and the click listeners stay attached.
     */
    @Override public void unbind() { }
}
