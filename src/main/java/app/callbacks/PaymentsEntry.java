/*
 * Presents one position in the activity's data as a Map.Entry: the key is placeIds.get(index), and
 * the value is that key's entry in connectedAccounts.
 */
package app.callbacks;

import com.dorberia.locki.activities.PaymentsActivity;

import java.util.Map;

public class PaymentsEntry implements Map.Entry {

    public final PaymentsActivity activity;
    public final int index;


    public PaymentsEntry(PaymentsActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object getKey() {
        // Both getters read the activity on each call, so they reflect the lists' contents at call
        // time rather than at construction.
        return activity.placeIds.get(index);
    }

    @Override
    public Object getValue() {
        return activity.connectedAccounts.get(activity.placeIds.get(index));
    }

    @Override
    public Object setValue(Object value) {
        return null;
    }
}
