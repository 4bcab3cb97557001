// Stand-in for Stripe Android's CustomerSource: one of a customer's payment sources.
package com.stripe.android.model;

public final class CustomerSource {
    private final StripePaymentSource source;

    public CustomerSource(StripePaymentSource source) {
        this.source = source;
    }

    public String getId() {
        return source.getId();
    }

    /** "card" for a Card or a card Source. */
    public String getSourceType() {
        return source instanceof Source ? ((Source) source).getType() : "card";
    }

    public Card asCard() {
        return source instanceof Card ? (Card) source : null;
    }

    public Source asSource() {
        return source instanceof Source ? (Source) source : null;
    }
}
