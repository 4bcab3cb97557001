// Stand-in for Stripe Android's ExpiryDateEditText: the card's expiry field (MM/AA).
package com.stripe.android.view;

import android.content.Context;

/**
 * Plain field here, unlike Stripe's, which inserts the slash as MM/YY is typed.
 */
public class ExpiryDateEditText extends StripeEditText {
    public ExpiryDateEditText(Context context) {
        super(context);
    }
}
