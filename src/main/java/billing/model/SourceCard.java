/*
 * Card details with getters only for brand and last4; ChargeActivity prefers these over the brand
 * and last4 on the source itself.
 */
package billing.model;

/**
 * The card of a payment source: brand, last four digits and expiry.
 */
@d.h.d.m.j_2
public class SourceCard {
    public String brand;
    public String last4;
    public int exp_month;
    public int exp_year;

    public SourceCard() {
    }

    public String getBrand() {
        return brand;
    }

    public String getLast4() {
        return last4;
    }
}
