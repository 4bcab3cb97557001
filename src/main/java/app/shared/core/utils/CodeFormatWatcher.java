/*
 * Rewrites its SpacedEditText on every change and reports completeness to a CountdownListener.
 * onTextChanged reduces the text to digits, pads it with the placeholder, writes it back with
 * itself detached, puts the cursor after the last digit, and only then calls the listener.
 */
package app.shared.core.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.firebase.ui.auth.ui.phone.SpacedEditText;

/**
 * Keeps a code field in its pattern: the typed digits first, then a placeholder for each digit
 * still missing (for length 6 and "_", "12" shows as "12____"). After each edit the listener
 * hears whether all digits are there.
 */
public class CodeFormatWatcher implements TextWatcher {

    /**
     * Told after each edit whether the code has all its digits.
     */
    public interface CountdownListener {
        void onCodeComplete(boolean complete);
    }

    public final SpacedEditText editText;
    /**
     * Number of digits in a full code, and the number of placeholders shown when no digit is
     * typed.
     */
    public final int length;
    public final String placeholder;
    public final CountdownListener listener;

    public CodeFormatWatcher(SpacedEditText editText, int length, String placeholder, CountdownListener listener) {
        this.editText = editText;
        this.length = length;
        this.placeholder = placeholder;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Does nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Spaces and placeholders drop out with every other non-digit; digits past the length are
        // cut off.
        String digits = s.toString().replaceAll("[^0-9]", "");
        // Example: with length 6, pasting "1234567" keeps "123456" and reports the code complete.
        if (digits.length() > length) {
            digits = digits.substring(0, length);
        }
        StringBuilder code = new StringBuilder(digits);
        // The placeholder is appended whole for each missing digit, so a placeholder longer than
        // one character makes the text longer than length.
        for (int i = digits.length(); i < length; i++) {
            code.append(placeholder);
        }
        // The watcher is off while the text is replaced, so the change does not come back here.
        editText.removeTextChangedListener(this);
        editText.setText(code);
        // The cursor lands right after the digits, before the first placeholder; min keeps the
        // index within the text the view now holds.
        editText.setSelection(Math.min(digits.length(), editText.length()));
        editText.addTextChangedListener(this);
        // Called after the watcher is back on; true exactly when length digits were found, so "12"
        // with length 6 gives false.
        listener.onCodeComplete(digits.length() == length);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Does nothing
    }
}
