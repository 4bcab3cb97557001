/*
 * Holds account data as public strings plus a SubscriptionList; balance, mode and delinquency are
 * all kept as text, and only currency and subscriptions have getters.
 */
package billing.model;

public class Account {
    public String id;
    public String created;
    public String livemode;
    public String description;
    public String email;
    public String default_source;
    public String currency;
    public String account_balance;
    public String delinquent;
    public String invoice_prefix;
    public SubscriptionList subscriptions;
    public Account(){

    }

    public String getCurrency() {
        return currency;
    }

    public SubscriptionList getSubscriptions() {
        return subscriptions;
    }
}
