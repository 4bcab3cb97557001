package app.callbacks;

import android.widget.Button;

import com.dorberia.locki.activities.ConfirmationCodeActivity;

import app.dialog.CodeFormatWatcher;

/**
 * A countdown listener that holds only the button given at construction.
 */
public class ConfirmationButtonListener implements CodeFormatWatcher.CountdownListener {

    public final Button button;

    public ConfirmationButtonListener(final ConfirmationCodeActivity activity, Button button) {
        this.button = button;
    }
}
