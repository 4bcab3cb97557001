// Stand-in for Stripe Android's CardMultilineWidget: a LinearLayout holding the card number, expiry
// and CVC fields (ids et_add_source_card_number_ml, et_add_source_expiry_ml, et_add_source_cvc_ml)
// that gives the Card they describe once it is complete and valid, and marks the fields that are not.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorberia.locki.R;
import com.stripe.android.model.Card;

public class CardMultilineWidget extends LinearLayout {
    private final CardNumberEditText cardNumberEditText;
    private final ExpiryDateEditText expiryDateEditText;
    private final StripeEditText cvcEditText;

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cardNumberEditText = add(new CardNumberEditText(context), R.id.et_add_source_card_number_ml,
                "Número de tarjeta", InputType.TYPE_CLASS_NUMBER);
        expiryDateEditText = add(new ExpiryDateEditText(context), R.id.et_add_source_expiry_ml,
                "MM/AA", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        cvcEditText = add(new StripeEditText(context), R.id.et_add_source_cvc_ml,
                "CVC", InputType.TYPE_CLASS_NUMBER);
    }

    private <T extends EditText> T add(T field, int id, String hint, int inputType) {
        field.setId(id);
        field.setHint(hint);
        field.setInputType(inputType);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    /** The card typed in, or null while it is incomplete or not valid. */
    public Card getCard() {
        Card.Builder builder = getCardBuilder();
        return builder == null ? null : builder.build();
    }

    /**
     * A builder of the card typed in, or null while it is incomplete or not valid; each field that
     * fails its check is marked with an error.
     */
    public Card.Builder getCardBuilder() {
        String expiry = String.valueOf(expiryDateEditText.getText()).replaceAll("\\D", "");
        // Four or six digits count as a complete expiry in this stub, so MMAAAA passes too, unlike
        // Stripe's field, which takes MM/YY.
        boolean complete = expiry.length() == 4 || expiry.length() == 6;
        Card.Builder builder = new Card.Builder(String.valueOf(cardNumberEditText.getText()),
                complete ? Integer.valueOf(expiry.substring(0, 2)) : null,
                complete ? Integer.valueOf(expiry.substring(2)) : null,
                String.valueOf(cvcEditText.getText()));
        Card card = builder.build();
        cardNumberEditText.setError(card.validateNumber() ? null : "El número de la tarjeta no es válido.");
        expiryDateEditText.setError(card.validateExpiryDate() ? null : "La fecha de vencimiento no es válida.");
        cvcEditText.setError(card.validateCVC() ? null : "El código de seguridad no es válido.");
        return card.validateCard() ? builder : null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        cardNumberEditText.setEnabled(enabled);
        expiryDateEditText.setEnabled(enabled);
        cvcEditText.setEnabled(enabled);
    }
}
