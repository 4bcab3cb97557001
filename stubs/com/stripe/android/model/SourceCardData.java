// Stand-in for Stripe Android's SourceCardData: the card details of a "card" Source.
package com.stripe.android.model;

public final class SourceCardData {
    private final String brand;
    private final String last4;

    public SourceCardData(String brand, String last4) {
        this.brand = brand;
        this.last4 = last4;
    }

    public String getBrand() {
        return brand;
    }

    public String getLast4() {
        return last4;
    }
}
