/*
 * Handles a Stripe customer retrieval on the add-card screen. Success finishes the activity with
 * the source given at construction. Failure shows an error dialog and turns off the
 * communicating-progress state.
 */
package app.callbacks;

import com.dorberia.locki.activities.AddCardActivity;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.Customer;
import com.stripe.android.model.Source;

public class AddCardCustomerListener implements CustomerSession.CustomerRetrievalListener {

    public final Source source;
    public final AddCardActivity activity;

    public AddCardCustomerListener(AddCardActivity activity, Source source) {
        this.source = source;
        this.activity = activity;
    }

    @Override
    public void onCustomerRetrieved(Customer customer) {
        AddCardActivity.finishWithSource(activity, source);
    }

    @Override
    public void onError(int errorCode, String errorMessage, StripeError stripeError) {
        // The Stripe message falls back to an empty string when stripeError is null, so that
        // dialog argument is never null.
        AddCardActivity.showErrorDialog(activity, errorMessage, stripeError != null ? stripeError.message : "");
        activity.setCommunicatingProgress(false);
    }
}
