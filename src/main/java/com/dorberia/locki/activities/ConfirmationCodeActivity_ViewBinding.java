/*
 * Binds ConfirmationCodeActivity's four view fields by id and wires click handlers to four views:
 * the phone number, resend and submit views, plus the cancel view, which has no field. Each
 * handler is a DebouncingOnClickListener that forwards to the matching target method, and unbind
 * does nothing.
 */
package com.dorberia.locki.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.firebase.ui.auth.ui.phone.SpacedEditText;
import com.dorberia.locki.R;

public class ConfirmationCodeActivity_ViewBinding implements Unbinder {

    public ConfirmationCodeActivity_ViewBinding(ConfirmationCodeActivity target, View source) {
        View view;
        // findRequiredView fails when the id is absent, and the string names both the field and
        // the method bound to it for that error.
        view = Utils.findRequiredView(source,
                R.id.confirmation_code_phone_number, "field 'mPhoneNumberTextView' and method 'phoneNumberTextViewClick'");
        // castView reuses the found view, so the field and its click listener refer to the same
        // TextView.
        target.mPhoneNumberTextView = Utils.castView(view,
                R.id.confirmation_code_phone_number, "field 'mPhoneNumberTextView'", TextView.class);
        // The debouncing listener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.phoneNumberTextViewClick(v);
            }
        });
        target.mCountDownTextView = Utils.findRequiredViewAsType(source,
                R.id.confirmation_code_ticker, "field 'mCountDownTextView'", TextView.class);
        view = Utils.findRequiredView(source,
                R.id.confirmation_code_resend_code, "field 'mResendCodeTextView' and method 'resendConfirmationCode'");
        target.mResendCodeTextView = Utils.castView(view,
                R.id.confirmation_code_resend_code, "field 'mResendCodeTextView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.resendConfirmationCode(v);
            }
        });
        // Bound without a click listener; typing in this field is handled by listeners that
        // ConfirmationCodeActivity adds itself.
        target.mConfirmationCodeEditText = Utils.findRequiredViewAsType(source,
                R.id.confirmation_code, "field 'mConfirmationCodeEditText'", SpacedEditText.class);
        view = Utils.findRequiredView(source,
                R.id.confirmation_code_submit_confirmation_code, "field 'mSubmitConfirmationButton' and method 'submitConfirmationCode'");
        target.mSubmitConfirmationButton = Utils.castView(view,
                R.id.confirmation_code_submit_confirmation_code, "field 'mSubmitConfirmationButton'", Button.class);
        // A debounced tap here reaches submitConfirmationCode, which calls verifyCode just as the
        // keyboard action does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.submitConfirmationCode(v);
            }
        });
        // The cancel view is looked up only to attach cancelConfirmation, so the activity keeps no
        // reference to it.
        view = Utils.findRequiredView(source, R.id.confirmation_code_cancel, "method 'cancelConfirmation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.cancelConfirmation(v);
            }
        });
    }

    /**
     * Leaves the fields and listeners in place.
     */
    @Override public void unbind() { }
}
