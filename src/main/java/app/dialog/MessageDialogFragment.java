/*
 * Builds a plain AlertDialog whose title and message come from the "title" and "message"
 * arguments, with an OK button that dismisses it.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.dorberia.locki.R;

public class MessageDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an arguments bundle both fall back to an empty string; a bundle lacking a key
        // yields null instead.
        String title = getArguments() != null ? getArguments().getString("title") : "";
        String message = getArguments() != null ? getArguments().getString("message") : "";

        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
