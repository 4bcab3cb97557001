// Stands in for FirebaseUI's SpacedEditText: the code field, its characters drawn spaced apart;
// getUnspacedText is the text without spacing.
package com.firebase.ui.auth.ui.phone;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class SpacedEditText extends TextInputEditText {

    public SpacedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Letter spacing adds no space characters, so getUnspacedText strips only spaces the user
        // typed; the library inserts its spacing into the text.
        setLetterSpacing(0.5f);
    }

    public Editable getUnspacedText() {
        return new SpannableStringBuilder(getText().toString().replace(" ", ""));
    }
}
