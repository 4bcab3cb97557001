/*
 * Pairs a string key with a ChargeSummary so the pair can be handled as a Map.Entry; both fields
 * are final and set once in the constructor.
 */
package app.callbacks;

import com.dorberia.locki.activities.ChargesActivity;

import billing.model.ChargeSummary;

import java.util.Map;

public class ChargeEntry implements Map.Entry {

    public final String key;
    public final ChargeSummary value;

    public ChargeEntry(ChargesActivity activity, String key, ChargeSummary value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        return null;
    }
}
