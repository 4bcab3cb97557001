// Stand-in for Stripe Android's StripeEditText: the EditText of the card widget's fields.
package com.stripe.android.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

public class StripeEditText extends AppCompatEditText {
    public StripeEditText(Context context) {
        super(context);
    }
}
