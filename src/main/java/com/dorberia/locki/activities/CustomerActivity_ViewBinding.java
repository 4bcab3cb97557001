/*
 * Looks up each view of the customer screen inside the given source view by resource id, stores it
 * in the matching field of the passed CustomerActivity, and attaches click listeners that forward
 * to showPaymentMethods, showPaymentHistory, selectPaymentPlan and onPayButtonClicked. All of the
 * work happens once, in the constructor, so the layout must already be inflated into source before
 * the binding is created. An id missing from the layout, or a view of the wrong widget type, stops
 * construction with an error whose text is the quoted description naming the field or method that
 * needed it.
 */
package com.dorberia.locki.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorberia.locki.R;

/**
 * Carries no state of its own. Every view reference it finds is written into the activity's
 * fields, and every listener captures the activity.
 */
public class CustomerActivity_ViewBinding implements Unbinder {
    /**
     * The activity parameter is final so that the anonymous listeners created below can capture
     * it. source is the root that every id lookup searches.
     */
    public CustomerActivity_ViewBinding(final CustomerActivity activity, View source) {
        activity.progressBar = Utils.findRequiredViewAsType(source, R.id.customer_progress_bar,
                "field 'progressBar'", ProgressBar.class);

        activity.defaultSourceTextView = Utils.findRequiredViewAsType(source, R.id.customer_default_source_textView,
                "field 'defaultSourceTextView'", TextView.class);

        // The payment method cell is both a field and a click target. It is found once as a plain
        // View and then cast, and the description names both uses so a missing id reports each of
        // them.
        View view = Utils.findRequiredView(source, R.id.payment_method,
                "field 'paymentMethodsCell' and method 'showPaymentMethods'");
        activity.paymentMethodsCell = Utils.castView(view, R.id.payment_method,
                "field 'paymentMethodsCell'", ConstraintLayout.class);
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // rapid repeated taps reach showPaymentMethods once instead of several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // The clicked view is handed to the activity's handler unchanged, as its only
                // argument.
                activity.showPaymentMethods(source);
            }
        });

        // findRequiredViewAsType finds and casts in one step. The quoted string is used only in
        // the error raised when the id is absent or the type does not match.
        activity.paymentMethodsBrandImageView = Utils.findRequiredViewAsType(source, R.id.payment_method_brand_image,
                "field 'paymentMethodsBrandImageView'", ImageView.class);

        activity.accountOfTextView = Utils.findRequiredViewAsType(source, R.id.account_of_textView,
                "field 'accountOfTextView'", TextView.class);

        activity.currentPeriodTextView = Utils.findRequiredViewAsType(source, R.id.current_period_textView,
                "field 'currentPeriodTextView'", TextView.class);

        activity.subscriptions = Utils.findRequiredViewAsType(source, R.id.subscriptions,
                "field 'subscriptions'", ConstraintLayout.class);

        activity.upToDate = Utils.findRequiredViewAsType(source, R.id.up_to_date,
                "field 'upToDate'", ConstraintLayout.class);

        activity.billingProducts = Utils.findRequiredViewAsType(source, R.id.billing_products,
                "field 'billingProducts'", ConstraintLayout.class);

        activity.pastDueTextView = Utils.findRequiredViewAsType(source, R.id.past_due_textView,
                "field 'pastDueTextView'", TextView.class);

        activity.billingProductNameTextView = Utils.findRequiredViewAsType(source, R.id.billing_product_name_textView,
                "field 'billingProductNameTextView'", TextView.class);

        activity.billingProductPlanTextView = Utils.findRequiredViewAsType(source, R.id.billing_product_plan_textView,
                "field 'billingProductPlanTextView'", TextView.class);

        activity.selectedPaymentPlanTextView = Utils.findRequiredViewAsType(source, R.id.selected_payment_plan_textView,
                "field 'selectedPaymentPlanTextView'", TextView.class);

        activity.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.total_amount_textView,
                "field 'totalAmountTextView'", TextView.class);

        // Only the RecyclerView itself is bound here; no adapter or layout manager is set in this
        // class.
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.subscriptions_recycler_view,
                "field 'mRecyclerView'", RecyclerView.class);

        // Views that only need a click handler are stored in no field. The looked-up view is used
        // just to attach the listener.
        Utils.findRequiredView(source, R.id.payment_history,
                "method 'showPaymentHistory'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View source) {
                        activity.showPaymentHistory(source);
                    }
                });

        Utils.findRequiredView(source, R.id.payment_plan,
                "method 'selectPaymentPlan'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View source) {
                        activity.selectPaymentPlan(source);
                    }
                });

        // The pay button is likewise found only to attach its listener, and clicks on it go to
        // onPayButtonClicked with the button as argument.
        Utils.findRequiredView(source, R.id.pay_button,
                "method 'onPayButtonClicked'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View source) {
                        activity.onPayButtonClicked(source);
                    }
                });

    }

    @Override public void unbind() { }
}
