// Stands in for androidx's AlertDialog and its Builder under shortened names; extends the served AlertDialog.
package b.b.k;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class h_2 extends AlertDialog {

    protected h_2(Context context) {
        super(context);
    }

    public static class a_2 {
        /** The builder's params: title h, message f, cancelable o. */
        public final AlertController.b_2 a = new AlertController.b_2();
        private final Context context;
        private int positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public a_2(Context context) {
            this.context = context;
        }

        /** setPositiveButton */
        public a_2 b(int textRes, DialogInterface.OnClickListener listener) {
            positiveText = textRes;
            positiveListener = listener;
            return this;
        }

        /** create */
        public h_2 a() {
            h_2 dialog = new h_2(context);
            dialog.setTitle(a.h);
            dialog.setMessage(a.f);
            dialog.setCancelable(a.o);
            if (positiveText != 0) {
                dialog.setButton(BUTTON_POSITIVE, context.getText(positiveText), positiveListener);
            }
            return dialog;
        }
    }
}
