/*
 * Completes taskSource with the retrieved Stripe customer and leaves the screen untouched. On
 * failure it shows an error dialog through activity.dialogHelper and fails the task with an
 * Exception whose message is errorMessage.
 */
package app.callbacks;

import com.dorberia.locki.activities.CustomerActivity;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.Customer;

import com.google.android.gms.tasks.TaskCompletionSource;

public class CustomerSourceListener implements CustomerSession.CustomerRetrievalListener {

    public final CustomerActivity activity;
    public final TaskCompletionSource taskSource;

    public CustomerSourceListener(CustomerActivity activity, TaskCompletionSource taskSource) {
        this.activity = activity;
        this.taskSource = taskSource;
    }

    @Override
    public void onCustomerRetrieved(Customer customer) {

        taskSource.setResult(customer);
    }

    @Override
    public void onError(int errorCode, String errorMessage, StripeError stripeError) {

        // A null stripeError gives an empty first text instead of null.
        activity.dialogHelper.showError(stripeError != null ? stripeError.message : "", errorMessage);

        taskSource.setException(new Exception(errorMessage));
    }

}
