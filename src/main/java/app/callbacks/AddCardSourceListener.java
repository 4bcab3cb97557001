/*
 * Handles a Stripe source retrieval on the add-card screen by handing the retrieved source to
 * AddCardActivity.setDefaultSource.
 */
package app.callbacks;

import com.dorberia.locki.activities.AddCardActivity;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.Source;

public class AddCardSourceListener implements CustomerSession.SourceRetrievalListener {

    public final AddCardActivity activity;

    public AddCardSourceListener(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMessage, StripeError stripeError) {
        // Failure only clears the communicating-progress state; unlike the customer listener, it
        // shows no error dialog.
        activity.setCommunicatingProgress(false);
    }

    @Override
    public void onSourceRetrieved(Source source) {
        AddCardActivity.setDefaultSource(activity, source);
    }

}
