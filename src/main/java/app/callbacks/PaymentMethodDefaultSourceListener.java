/*
 * After a customer reload, finishes the payment-method screen with the customer's default source
 * id and null as the second argument. Failure instead shows an error dialog and leaves the screen
 * open. Both paths clear the communicating-progress state.
 */
package app.callbacks;

import com.dorberia.locki.activities.PaymentMethodActivity;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.Customer;

public class PaymentMethodDefaultSourceListener implements CustomerSession.CustomerRetrievalListener {

    public final PaymentMethodActivity activity;

    public PaymentMethodDefaultSourceListener(PaymentMethodActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCustomerRetrieved(Customer customer) {
        activity.customer = customer;
        activity.finishWithSource(customer.getDefaultSource(), null);
        activity.setCommunicatingProgress(false);
    }

    @Override
    public void onError(int errorCode, String errorMessage,
                        StripeError stripeError) {
        // A null stripeError gives an empty string as the last dialog argument.
        PaymentMethodActivity.showErrorDialog(activity, errorMessage, stripeError != null ? stripeError.message : "");
        activity.setCommunicatingProgress(false);
    }
}
