/*
 * Records one charge: a statement descriptor, an amount and creation time as long values, a
 * currency code and the PaymentSource that was used. It is filled either by the five-argument
 * constructor or by setters after the empty one.
 */
package billing.model;

@d.h.d.m.j_2
public class Charge {
    public String statement_descriptor;
    public long amount;
    public long created;
    /**
     * Nested source object; it stays null after the empty constructor until set.
     */
    public PaymentSource source;
    public String currency;

    public Charge(){
    }

    /**
     * The arguments run descriptor, amount, currency, created, source; amount and created are both
     * long, so swapping them still compiles.
     */
    public Charge(String statement_descriptor, long amount, String currency, long created, PaymentSource source) {
        this.statement_descriptor = statement_descriptor;
        this.amount = amount;
        this.created = created;
        this.source = source;
        this.currency = currency;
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

    public PaymentSource getSource() {
        return source;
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

    public void setSource(PaymentSource source) {
        this.source = source;
    }

    public void setStatement_descriptor(String statement_descriptor) {
        this.statement_descriptor = statement_descriptor;
    }
}
