/*
 * Refreshes the payment-method list: a retrieved customer replaces activity.customer and the
 * sources are redrawn, without touching the communicating-progress state. A failure only hides the
 * progress through setProgressVisible.
 */
package app.callbacks;

import com.dorberia.locki.activities.PaymentMethodActivity;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.Customer;

public class PaymentMethodRefreshListener implements CustomerSession.CustomerRetrievalListener {

    public final PaymentMethodActivity activity;

    public PaymentMethodRefreshListener(PaymentMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomerRetrieved(Customer customer) {
        activity.customer = customer;
        activity.showCustomerSources();
    }

    @Override
    public void onError(int errorCode, String errorMessage,
                        StripeError stripeError) {
        PaymentMethodActivity.setProgressVisible(activity, false);
    }
}
