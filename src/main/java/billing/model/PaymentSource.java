/*
 * Describes a payment source by its object and type names, status, usage, card brand and last four
 * digits, plus a nested SourceCard. Charge holds one of these; each of the seven fields has a
 * getter and a setter.
 */
package billing.model;

@d.h.d.m.j_2
public class PaymentSource {
    public String object;
    public String type;
    public String status;
    public String usage;
    public String brand;
    /**
     * Kept as a String, so any leading zeros in the digits are preserved.
     */
    public String last4;
    public SourceCard card;

    public PaymentSource() {
    }

    /**
     * Six String arguments in a row mean the compiler cannot catch two being swapped; they must
     * follow the order object, type, status, usage, brand, last4.
     */
    public PaymentSource(String object, String type, String status, String usage, String brand, String last4, SourceCard card) {
        this.object = object;
        this.type = type;
        this.status = status;
        this.usage = usage;
        this.brand = brand;
        this.last4 = last4;
        this.card = card;
    }

    public String getBrand() {
        return brand;
    }

    public SourceCard getCard() {
        return card;
    }

    public String getLast4() {
        return last4;
    }

    public String getObject() {
        return object;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUsage() {
        return usage;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCard(SourceCard card) {
        this.card = card;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }
}
