/*
 * Holds a billing plan's fields, with created as an int and metadata as a string map; only amount,
 * currency and nickname have getters.
 */
package billing.model;

import java.util.HashMap;

public class Plan {
    public String id;
    public String object;
    public int created;
    public boolean livemode;
    public HashMap<String, String> metadata;
    /**
     * Integer amount; no unit is recorded in this class.
     */
    public int amount;
    public String currency;
    public String interval;
    public int interval_count;
    public String nickname;
    public String product;
    public boolean active;

    public Plan(){

    }

    public int getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNickname() {
        return nickname;
    }
}
