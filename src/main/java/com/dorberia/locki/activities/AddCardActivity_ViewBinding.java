/*
 * Assigns the seven views AddCardActivity uses from the inflated layout, including the card
 * number, expiry and CVC fields, each looked up by its own id. Each findRequiredViewAsType call
 * throws if the id is absent or the view is not of the given class, so every activity field is
 * non-null once the constructor returns. No click handlers are bound here, because the activity
 * attaches its own listeners in onCreate.
 */
package com.dorberia.locki.activities;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorberia.locki.R;
import com.dorberia.locki.views.FormEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.ExpiryDateEditText;
import com.stripe.android.view.StripeEditText;

public class AddCardActivity_ViewBinding implements Unbinder {
    public AddCardActivity_ViewBinding(AddCardActivity target, View source) {
        target.mCardMultilineWidget = Utils.findRequiredViewAsType(source, R.id.add_card_cardMultilineWidget, "field 'mCardMultilineWidget'", CardMultilineWidget.class);
        target.mCardholderTextInputLayout = Utils.findRequiredViewAsType(source, R.id.cardholder_textInputLayout, "field 'mCardholderTextInputLayout'", TextInputLayout.class);
        target.mCardholderFormEditText = Utils.findRequiredViewAsType(source, R.id.cardholder_formEditText, "field 'mCardholderFormEditText'", FormEditText.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.add_card_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.mCardNumberEditText = Utils.findRequiredViewAsType(source, R.id.et_add_source_card_number_ml, "field 'mCardNumberEditText'", CardNumberEditText.class);
        target.mExpiryDateEditText = Utils.findRequiredViewAsType(source, R.id.et_add_source_expiry_ml, "field 'mExpiryDateEditText'", ExpiryDateEditText.class);
        target.mCvcEditText = Utils.findRequiredViewAsType(source, R.id.et_add_source_cvc_ml, "field 'mCvcEditText'", StripeEditText.class);
    }
    /**
     * Unbinding leaves every field assigned.
     */
    @Override public void unbind() { }
}
