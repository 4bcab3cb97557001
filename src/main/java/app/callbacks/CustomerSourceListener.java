package app.callbacks;

import com.dorberia.locki.activities.CustomerActivity;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.Customer;

import d.h.a.b.m.j_2;

public class CustomerSourceListener implements CustomerSession.CustomerRetrievalListener {

    public final CustomerActivity activity;
    public final j_2 taskSource;

    public CustomerSourceListener(CustomerActivity activity, j_2 taskSource) {
        this.activity = activity;
        this.taskSource = taskSource;
    }

    @Override
    public void onCustomerRetrieved(Customer customer) {

        // Success completes the task without touching any view.
        taskSource.a.y(customer);
    }

    @Override
    public void onError(int errorCode, String errorMessage, StripeError stripeError) {

        // Shows the error, with an empty detail when stripeError is null, and then fails the task
        // with errorMessage.
        activity.dialogHelper.showError(stripeError != null ? stripeError.message : "", errorMessage);

        taskSource.a.x(new Exception(errorMessage));
    }

}
