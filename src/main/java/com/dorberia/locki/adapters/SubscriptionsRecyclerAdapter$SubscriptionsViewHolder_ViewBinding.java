/*
 * Wires one subscription row's views and its two buttons onto a
 * SubscriptionsRecyclerAdapter.SubscriptionsViewHolder. ButterKnife.bind in the holder's
 * constructor finds this class by its name and runs the constructor. The constructor fills the
 * holder's public view fields from the inflated row and routes button clicks to the holder's click
 * methods. unbind leaves all of that in place.
 */
package com.dorberia.locki.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorberia.locki.R;

public class SubscriptionsRecyclerAdapter$SubscriptionsViewHolder_ViewBinding implements Unbinder {

    public SubscriptionsRecyclerAdapter$SubscriptionsViewHolder_ViewBinding(
            SubscriptionsRecyclerAdapter.SubscriptionsViewHolder target, View source) {
        // findRequiredViewAsType throws if the id is absent from the row layout or the view is not
        // of the given class. The quoted string names the field in that error, so the layout must
        // contain every id used here.
        target.mNickname = Utils.findRequiredViewAsType(
                source, R.id.nickname_textView, "field 'mNickname'", TextView.class
        );
        target.mAmount = Utils.findRequiredViewAsType(
                source, R.id.amount_textView, "field 'mAmount'", TextView.class
        );
        target.mBillingCycle = Utils.findRequiredViewAsType(
                source, R.id.billing_cycle_textView, "field 'mBillingCycle'", TextView.class
        );
        target.mSubsequentInvoice = Utils.findRequiredViewAsType(
                source, R.id.subsequent_invoice_textView, "field 'mSubsequentInvoice'", TextView.class
        );
        target.mActiveSubscriptionLinearLayout = Utils.findRequiredViewAsType(
                source, R.id.active_subscription_linearLayout,
                "field 'mActiveSubscriptionLinearLayout'", LinearLayout.class
        );
        target.mCancelledSubscriptionLinearLayout = Utils.findRequiredViewAsType(
                source, R.id.cancelled_subscription_linearLayout,
                "field 'mCancelledSubscriptionLinearLayout'", LinearLayout.class
        );
        target.mCancelsOn = Utils.findRequiredViewAsType(
                source, R.id.cancels_on_textView, "field 'mCancelsOn'", TextView.class
        );
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // quick double tap on cancel calls cancelSubscriptionClick once.
        Utils.findRequiredView(source, R.id.cancel_subscription, "method 'cancelSubscriptionClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {

                        target.cancelSubscriptionClick();

                    }
                });
        Utils.findRequiredView(source, R.id.reactivate_subscription, "method 'reactivateSubscriptionClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {

                        target.reactivateSubscriptionClick();

                    }
                });
    }

    @Override public void unbind() { }
}
