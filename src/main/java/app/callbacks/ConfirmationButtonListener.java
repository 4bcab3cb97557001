/*
 * Keeps the confirmation button's enabled state in step with code entry: each onCodeComplete call
 * enables the button when complete is true and disables it otherwise.
 */
package app.callbacks;

import android.widget.Button;

import com.dorberia.locki.activities.ConfirmationCodeActivity;

import app.shared.core.utils.CodeFormatWatcher;

public class ConfirmationButtonListener implements CodeFormatWatcher.CountdownListener {

    public final Button button;

    public ConfirmationButtonListener(final ConfirmationCodeActivity activity, Button button) {
        this.button = button;
    }

    @Override
    public void onCodeComplete(boolean complete) {
        button.setEnabled(complete);
    }
}
