package billing.model;

/**
 * The card of a payment source: brand, last four digits and expiry.
 */
@d.h.d.m.j_2
public class Card2 {
    public String brand;
    public String last4;
    public int exp_month;
    public int exp_year;

    public Card2() {
    }

    public String getBrand() {
        return brand;
    }

    public String getLast4() {
        return last4;
    }

    public int getExp_month() {
        return exp_month;
    }

    public int getExp_year() {
        return exp_year;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public void setExp_month(int exp_month) {
        this.exp_month = exp_month;
    }

    public void setExp_year(int exp_year) {
        this.exp_year = exp_year;
    }
}
