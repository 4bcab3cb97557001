/*
 * Typed list envelope holding Subscription items in data, along with paging and url fields;
 * Account refers to one.
 */
package billing.model;

import java.util.ArrayList;

public class SubscriptionList {
    public String object;
    public boolean has_more;
    public String url;
    public ArrayList<Subscription> data;

    public SubscriptionList(){

    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Subscription> getData() {
        return data;
    }

    public void setData(ArrayList<Subscription> data) {
        this.data = data;
    }
}
