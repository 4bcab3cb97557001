/*
 * Shows a list of Subscription objects, one row per item, and passes row button taps back to the
 * hosting screen as subscription ids. onCreateViewHolder stores the parent's Context, and each new
 * holder casts that same Context to both listener interfaces, so the host must implement
 * CancelListener and ReactivateListener. onBindViewHolder formats plan, price and period data
 * through AppDatabases and picks the active or cancelled section for each row. The list is kept by
 * reference and read on every bind and click.
 */
package com.dorberia.locki.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorberia.locki.R;

import com.dorberia.locki.utils.AppDatabases;
import billing.model.Subscription;

import java.util.Currency;
import java.util.List;

public class SubscriptionsRecyclerAdapter extends RecyclerView.Adapter {

    public CancelListener cancelListener;
    public ReactivateListener reactivateListener;
    public Context context;
    public List<Subscription> subscriptions;

    public SubscriptionsRecyclerAdapter(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must be set before the holder below is built, since the holder's constructor casts this
        // field to the listener types and onBindViewHolder reads resources from it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.subscriptions_list_item, parent, false);
        return new SubscriptionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SubscriptionsRecyclerAdapter.SubscriptionsViewHolder mHolder =
                (SubscriptionsRecyclerAdapter.SubscriptionsViewHolder) holder;

        String nickname = AppDatabases.toDisplayName(subscriptions.get(position).getPlan().getNickname());
        // Currency.getInstance takes an upper-case ISO 4217 code, so a plan currency of "usd"
        // becomes "USD". An unknown code throws IllegalArgumentException and the bind fails.
        String amount = AppDatabases.formatAmount(
                subscriptions.get(position).getPlan().getAmount(),
                Currency.getInstance(
                        subscriptions.get(position).getPlan().getCurrency().toUpperCase()
                ));

        String currentPlanStartDate = AppDatabases.formatDate(subscriptions.get(position).getCurrent_period_start(), false);
        String currentPlanEndDate = AppDatabases.formatDate(subscriptions.get(position).getCurrent_period_end(), false);

        String subsequentInvoiceDate = AppDatabases.formatDate(
                subscriptions.get(position).getBilling_cycle_anchor(), true
        );

        // Both labels are plain concatenations, so any space between the prefix or the "to" text
        // and the dates must come from the string resources.
        String subscriptionNickname = context.getResources().getString(R.string.subscription) + nickname;
        String billingCycle = currentPlanStartDate + context.getResources().getString(R.string.to) + currentPlanEndDate;

        mHolder.mNickname.setText(subscriptionNickname);
        mHolder.mAmount.setText(amount);
        mHolder.mBillingCycle.setText(billingCycle);

        // Each branch sets visibility on both sections because holders are reused. Setting only
        // one would leave a recycled row showing the section of the row it last displayed.
        if (subscriptions.get(position).isCancel_at_period_end()) {

            mHolder.mActiveSubscriptionLinearLayout.setVisibility(View.GONE);
            mHolder.mCancelledSubscriptionLinearLayout.setVisibility(View.VISIBLE);

            // A subscription set to cancel at period end shows its current period end as the
            // cancel date. Otherwise the billing cycle anchor is shown as the next invoice date.
            mHolder.mCancelsOn.setText(AppDatabases.formatDate(subscriptions.get(position).getCurrent_period_end(), true));

        } else {

            mHolder.mActiveSubscriptionLinearLayout.setVisibility(View.VISIBLE);
            mHolder.mCancelledSubscriptionLinearLayout.setVisibility(View.GONE);

            mHolder.mSubsequentInvoice.setText(subsequentInvoiceDate);

        }

    }

    @Override
    public int getItemCount() {
        // If subscriptions is null, size() throws NullPointerException, which is caught, so the
        // list shows no rows.
        try {
            return subscriptions.size() == 0 ? 0 : subscriptions.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public interface CancelListener {
        void onCancel(String id);
    }

    public interface ReactivateListener {
        void onReactivate(String id);
    }

    public class SubscriptionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nickname_textView)
        public TextView mNickname;

        @BindView(R.id.amount_textView)
        public TextView mAmount;

        @BindView(R.id.billing_cycle_textView)
        public TextView mBillingCycle;

        @BindView(R.id.subsequent_invoice_textView)
        public TextView mSubsequentInvoice;

        @BindView(R.id.active_subscription_linearLayout)
        public LinearLayout mActiveSubscriptionLinearLayout;

        @BindView(R.id.cancelled_subscription_linearLayout)
        public LinearLayout mCancelledSubscriptionLinearLayout;

        @BindView(R.id.cancels_on_textView)
        public TextView mCancelsOn;

        public SubscriptionsViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // the hosting context must handle both cancel and reactivate clicks
            try {
                // Both fields belong to the adapter, so every holder assigns the same Context to
                // them. A Context that lacks either interface throws ClassCastException naming
                // that Context.
                cancelListener = (CancelListener) context;
                reactivateListener = (ReactivateListener) context;
            } catch (ClassCastException irr) {
                throw new ClassCastException(context.toString() + " must implement ClickListeners");
            }
        }

        /**
         * getAdapterPosition gives the row's current place in the adapter, so the id sent is that
         * of the subscription at that position when tapped.
         */
        void cancelSubscriptionClick() {
            String id = subscriptions.get(getAdapterPosition()).getId();
            cancelListener.onCancel(id);
        }

        void reactivateSubscriptionClick() {
            String id = subscriptions.get(getAdapterPosition()).getId();
            reactivateListener.onReactivate(id);
        }

    }

}
