// Stand-in for Stripe Android's Source (com.stripe.android.model): a payment source with its id,
// type ("card") and the card's details.
package com.stripe.android.model;

public final class Source implements StripePaymentSource {
    private final String id;
    private final String type;
    private final SourceCardData sourceTypeModel;

    public Source(String id, String type, SourceCardData sourceTypeModel) {
        this.id = id;
        this.type = type;
        this.sourceTypeModel = sourceTypeModel;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public SourceCardData getSourceTypeModel() {
        return sourceTypeModel;
    }
}
