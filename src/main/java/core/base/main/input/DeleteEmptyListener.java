/*
 * Holds the field that comes before a FormEditText and moves focus back to it when the empty field
 * reports a delete.
 */
package core.base.main.input;

import com.stripe.android.view.StripeEditText;

/**
 * Told by a FormEditText when delete is pressed while it is empty: focus goes back to the field
 * before it.
 */
public class DeleteEmptyListener {

    public final StripeEditText previousField;

    public DeleteEmptyListener(StripeEditText previousField) {
        this.previousField = previousField;
    }

    public void onDeleteEmpty() {
        // Only focus moves; the previous field's text is left as it is.
        previousField.requestFocus();
    }
}
