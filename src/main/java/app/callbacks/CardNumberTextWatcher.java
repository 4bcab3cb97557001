/*
 * After each edit, stores the card brand in activity.sourceName and moves focus to the cardholder
 * field once the text reaches the length required for that brand; the two earlier TextWatcher
 * hooks do nothing.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorberia.locki.activities.AddCardActivity;

public class CardNumberTextWatcher implements TextWatcher {

    public final AddCardActivity activity;

    public CardNumberTextWatcher(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Does nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Does nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // sourceName is refreshed from mCardNumberEditText on every edit this watcher sees, so
        // later code reads the brand as of the latest change.
        activity.sourceName = activity.mCardNumberEditText.getCardBrand();

        String sourceCard = activity.sourceName;
        String cardNumber = s.toString();

        boolean result = false;
        if(cardNumber != null) {
            final boolean isAmEx = "American Express".equals(sourceCard);

            // American Express uses four digits, other brands three
            final int fullSize = isAmEx ? 4 : 3;

            // trim removes only leading and trailing whitespace, so spaces inside the text still
            // count toward the length. Example: brand "Visa" with text "123" gives length 3 and
            // moves focus, while "American Express" with "123" waits for a fourth character.
            String cardNum = cardNumber.trim();
            int spacelessLen = cardNum.length();
            result = spacelessLen == fullSize;
        }

        if(result)
            activity.mCardholderFormEditText.requestFocus();
    }
}
