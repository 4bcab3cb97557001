/*
 * Loads the customer for the account screen and reports the outcome in two places. On screen, it
 * enables or disables the payment-methods cell and shows either the default payment source or an
 * error. Through taskSource, it delivers either the Customer or an Exception.
 */
package app.callbacks;

import android.view.View;

import com.dorberia.locki.R;
import com.dorberia.locki.activities.CustomerActivity;
import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;

import com.google.android.gms.tasks.TaskCompletionSource;

public class CustomerDetailsListener implements CustomerSession.CustomerRetrievalListener {

    public final CustomerActivity activity;
    public final TaskCompletionSource taskSource;

    public CustomerDetailsListener(CustomerActivity activity, TaskCompletionSource taskSource) {
        this.activity = activity;
        this.taskSource = taskSource;
    }

    @Override
    public void onCustomerRetrieved(Customer customer) {
        activity.paymentMethodsCell.setClickable(true);
        activity.paymentMethodsCell.setFocusable(true);
        String defaultSourceId = customer.getDefaultSource();
        // With no default source the cell shows the select_payment_method prompt; otherwise the
        // source with that id is looked up on the customer and described by the activity.
        if (defaultSourceId == null)
            activity.defaultSourceTextView.setText(activity.getString(R.string.select_payment_method));
        else
        {
            CustomerSource defaultSource = customer.getSourceById(defaultSourceId);
            activity.defaultSourceTextView
                    .setText(activity.describePaymentSource(defaultSource));
        }

        // The task is completed only after the views are updated, so continuations of the task
        // find the cell and text already set.
        taskSource.setResult(customer);
    }

    @Override
    public void onError(int errorCode, String errorMessage, StripeError stripeError) {
        activity.paymentMethodsCell.setFocusable(false);
        activity.paymentMethodsCell.setClickable(false);
        activity.paymentMethodsBrandImageView.setVisibility(View.GONE);

        // A null stripeError gives an empty first text instead of null.
        activity.dialogHelper.showError(stripeError != null ? stripeError.message : "", errorMessage);

        // errorMessage becomes the exception's message, so task consumers see the same text that
        // was passed to the dialog.
        taskSource.setException(new Exception(errorMessage));
    }
}
