// Stand-in for Stripe Android's CardNumberEditText: the card number field, which tells the brand
// of the number typed so far.
package com.stripe.android.view;

import android.content.Context;

import com.stripe.android.model.Card;

/**
 * Adds no grouping or length limit, unlike Stripe's field, which spaces the number by brand.
 */
public class CardNumberEditText extends StripeEditText {
    public CardNumberEditText(Context context) {
        super(context);
    }

    /** "Visa", "MasterCard", "American Express", ... or "Unknown". */
    public String getCardBrand() {
        return new Card.Builder(String.valueOf(getText()), null, null, null).build().getBrand();
    }
}
