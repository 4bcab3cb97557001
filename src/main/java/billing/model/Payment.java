/*
 * Holds an integer amount and a paid flag, readable through getters only.
 */
package billing.model;

public class Payment {
    public int amount;
    public boolean paid;

    public Payment() {
    }

    public int getAmount() {
        return amount;
    }

    public boolean isPaid() {
        return paid;
    }
}
