/*
 * Holds a subscription's data with timestamps as int fields, a status string, a Plan and a
 * ListResponse of items; only a few fields have getters.
 */
package billing.model;

public class Subscription {
    public String id;
    public String object;
    public int billing_cycle_anchor;
    /**
     * A primitive int, so a missing value reads as zero rather than null.
     */
    public int canceled_at;
    public boolean cancel_at_period_end;
    public int created;
    public int current_period_end;
    public int current_period_start;
    public String customer;
    public int ended_at;
    public boolean livemode;
    public int quantity;
    public int start;
    public String status;
    public int tax_percent;

    /**
     * ListResponse keeps its items as untyped Objects, so each one has to be cast before use.
     */
    public ListResponse items;
    public Plan plan;
    public String billing;

    public Subscription(){

    }

    public int getBilling_cycle_anchor() {
        return billing_cycle_anchor;
    }

    public int getCanceled_at() {
        return canceled_at;
    }

    public int getCurrent_period_end() {
        return current_period_end;
    }

    public int getCurrent_period_start() {
        return current_period_start;
    }

    public String getId() {
        return id;
    }

    public Plan getPlan(){
        return plan;
    }

    /**
     * Returns the primitive flag, so it reads false unless it was set.
     */
    public boolean isCancel_at_period_end() {
        return cancel_at_period_end;
    }
}
