/*
 * Wires a SpacedEditText, a CodeFormatWatcher of length six with "_" as its placeholder, and a
 * ConfirmationButtonListener that holds a Button. It then types and deletes at the cursor. The
 * assertions check that the text always keeps six characters, and that the button is enabled only
 * when every slot holds a digit.
 */
package app.callbacks;

import android.content.Context;
import android.text.Editable;
import android.view.ContextThemeWrapper;
import android.widget.Button;

import com.dorberia.locki.R;
import com.firebase.ui.auth.ui.phone.SpacedEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.shared.core.utils.CodeFormatWatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The code field and submit button, joined as ConfirmationCodeActivity joins them. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmationCodeTest {

    @Test
    public void anIncompleteCodeKeepsTheButtonOffAndSixDigitsTurnItOn() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        SpacedEditText code = new SpacedEditText(context, null);
        Button button = new Button(context);
        // The placeholders are set before the watcher is attached, so this setText never reaches
        // the listener.
        code.setText("______");
        code.addTextChangedListener(new CodeFormatWatcher(code, 6, "_",
                new ConfirmationButtonListener(null, button)));
        // Disabled after wiring, so any enabling seen below comes from the typing.
        button.setEnabled(false);

        for (char digit : "12345".toCharArray()) {
            // Each insert goes at the current cursor. The assertions below expect the watcher to
            // replace a placeholder rather than lengthen the text, so five digits leave one "_".
            code.getText().insert(code.getSelectionStart(), String.valueOf(digit));
        }
        assertEquals("12345_", code.getText().toString());
        assertFalse(button.isEnabled());

        code.getText().insert(code.getSelectionStart(), "6");
        assertEquals("123456", code.getText().toString());
        assertTrue(button.isEnabled());

        Editable text = code.getText();
        // Removes the character before the cursor; the field is expected to refill the gap with
        // "_" and the button to turn off again.
        text.delete(code.getSelectionStart() - 1, code.getSelectionStart());
        assertEquals("12345_", code.getText().toString());
        assertFalse(button.isEnabled());
    }
}
