/*
 * A TextWatcher for AddCardActivity's cardholder field; only onTextChanged does anything, and the
 * other two callbacks are empty.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorberia.locki.activities.AddCardActivity;

public class CardholderTextWatcher implements TextWatcher {

    /**
     * Any edit resets mCardholderTextInputLayout's error, even one that leaves the field empty.
     */
    public final AddCardActivity activity;

    public CardholderTextWatcher(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Does nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing a name clears the empty-name error that onActionSave set.
        activity.mCardholderTextInputLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Does nothing
    }
}
