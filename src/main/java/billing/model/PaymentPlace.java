/*
 * A payment place as ChargeActivity uses it: its connectedAccount and customer build the payment
 * key provider, and the whole object travels as a serializable Intent extra. Each of the four
 * fields has a getter and a setter.
 */
package billing.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * When billingProducts holds entries, Java serialization also writes each Product, which then has
 * to be Serializable for the object to travel in an Intent.
 */
@d.h.d.m.j_2
public class PaymentPlace implements Serializable {

    public String name;
    public String customer;
    public String connectedAccount;
    /**
     * Declared as HashMap, not Map. It stays null unless set.
     */
    public HashMap<String, Product> billingProducts;

    public PaymentPlace() {
    }

    /**
     * Leaves connectedAccount and billingProducts null.
     */
    public PaymentPlace(String name, String customer) {
        this.name = name;
        this.customer = customer;
    }

    /**
     * Keeps the given map itself, so later edits to it show through here.
     */
    public PaymentPlace(String name, String customer, String connectedAccount, HashMap<String, Product> billingProducts) {
        this.name = name;
        this.customer = customer;
        this.connectedAccount = connectedAccount;
        this.billingProducts = billingProducts;
    }

    public HashMap<String, Product> getBillingProducts() {
        return billingProducts;
    }

    public String getConnectedAccount() {
        return connectedAccount;
    }

    public String getCustomer() {
        return customer;
    }

    public String getName() {
        return name;
    }

    /**
     * Stores the given map itself, as the four-argument constructor does.
     */
    public void setBillingProducts(HashMap<String, Product> billingProducts) {
        this.billingProducts = billingProducts;
    }

    public void setConnectedAccount(String connectedAccount) {
        this.connectedAccount = connectedAccount;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setName(String name) {
        this.name = name;
    }
}
