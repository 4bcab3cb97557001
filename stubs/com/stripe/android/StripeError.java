// Stand-in for Stripe Android's StripeError: the error Stripe answered with.
package com.stripe.android;

public final class StripeError {
    public final String message;

    public StripeError(String message) {
        this.message = message;
    }
}
