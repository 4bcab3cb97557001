// Stand-in for Stripe Android's StripePaymentSource (com.stripe.android.model): a Card or a Source.
package com.stripe.android.model;

public interface StripePaymentSource {
    String getId();
}
