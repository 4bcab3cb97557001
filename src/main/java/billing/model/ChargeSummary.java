/*
 * Flattens a charge into serializable values: the descriptor, amount, creation time and currency,
 * with the payment source reduced to one descriptor string instead of a nested object. Because
 * every field is a String or a primitive, the object can be serialized without bringing other
 * types along.
 */
package billing.model;

import java.io.Serializable;

@d.h.d.m.j_2
public class ChargeSummary implements Serializable {

    public String statement_descriptor;
    public long amount;
    public long created;
    public String currency;
    /**
     * This is text for the source, used in place of the PaymentSource object that Charge holds.
     */
    public String source_descriptor;

    public ChargeSummary() {
    }

    /**
     * Unlike Charge's constructor, created comes before currency here; amount and created are both
     * long, so mixing them up compiles.
     */
    public ChargeSummary(String statement_descriptor, long amount, long created, String currency, String source_descriptor) {
        this.statement_descriptor = statement_descriptor;
        this.amount = amount;
        this.created = created;
        this.currency = currency;
        this.source_descriptor = source_descriptor;
    }

    public long getAmount() {
        return amount;
    }

    public long getCreated() {
        return created;
    }

    public String getCurrency() {
        return currency;
    }

    public String getSource_descriptor() {
        return source_descriptor;
    }

    public String getStatement_descriptor() {
        return statement_descriptor;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSource_descriptor(String source_descriptor) {
        this.source_descriptor = source_descriptor;
    }

    public void setStatement_descriptor(String statement_descriptor) {
        this.statement_descriptor = statement_descriptor;
    }
}
