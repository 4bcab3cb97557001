/*
 * Loads the Stripe customer for the payment-method screen. Success stores it in activity.customer,
 * redraws the source list and clears the communicating-progress state. Failure only hides the
 * progress through setProgressVisible and shows no dialog.
 */
package app.callbacks;

import com.dorberia.locki.activities.PaymentMethodActivity;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.Customer;

public class PaymentMethodCustomerListener implements CustomerSession.CustomerRetrievalListener {

    public final PaymentMethodActivity activity;

    public PaymentMethodCustomerListener(PaymentMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomerRetrieved(Customer customer) {
        activity.customer = customer;
        activity.showCustomerSources();
        activity.setCommunicatingProgress(false);
    }

    @Override
    public void onError(int errorCode, String errorMessage, StripeError stripeError) {
        PaymentMethodActivity.setProgressVisible(activity, false);
    }
}
