/*
 * Shows a customer's payments as rows of descriptor, formatted amount and date, and reports which
 * row was tapped. The list is shared with the caller, not copied, so the caller's later edits
 * appear once it notifies the adapter. onCreateViewHolder takes the ChargeClickListener from the
 * parent's context. Each row's click looks up its entry by current position and passes on the
 * payment id and summary.
 */
package com.dorberia.locki.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.locki.R;

import com.dorberia.locki.utils.AppDatabases;
import billing.model.ChargeSummary;

import java.util.Currency;
import java.util.List;
import java.util.Map;

/**
 * Lists payments (entries of payment id to ChargeSummary), each row showing the descriptor, the
 * amount and the date. The context that creates the rows must implement ChargeClickListener.
 */
public class ChargesRecyclerAdapter extends RecyclerView.Adapter<ChargesRecyclerAdapter.ChargeViewHolder> {

    public List<Map.Entry<String, ChargeSummary>> entries;
    public ChargeClickListener listener;

    public ChargesRecyclerAdapter(List<Map.Entry<String, ChargeSummary>> entries) {
        this.entries = entries;
    }

    @NonNull
    @Override
    public ChargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken again for every new row; a context that does not implement ChargeClickListener
        // throws ClassCastException here.
        listener = (ChargeClickListener) parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.charges_list_item, parent, false);
        return new ChargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChargeViewHolder holder, int position) {
        // Only the entry's value is shown; its key, the payment id, is used only when the row is
        // tapped.
        ChargeSummary summary = entries.get(position).getValue();
        holder.descriptor.setText(summary.getStatement_descriptor());
        // Amounts are in hundredths of the charge's currency; Mexican pesos when it has none.
        holder.amount.setText(AppDatabases.formatAmount(summary.getAmount(),
                Currency.getInstance(summary.getCurrency() != null ? summary.getCurrency().toUpperCase() : "MXN")));
        // The creation time is formatted by AppDatabases with its flag set to true.
        holder.date.setText(AppDatabases.formatDate(summary.getCreated(), true));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public interface ChargeClickListener {
        void onChargeSelected(String paymentId, ChargeSummary summary);
    }

    public class ChargeViewHolder extends RecyclerView.ViewHolder {

        public final TextView descriptor;
        public final TextView amount;
        public final TextView date;

        public ChargeViewHolder(@NonNull View itemView) {
            super(itemView);
            descriptor = itemView.findViewById(R.id.charge_descriptor_textView);
            amount = itemView.findViewById(R.id.charge_amount_textView);
            date = itemView.findViewById(R.id.charge_date_textView);
            itemView.setOnClickListener(view -> {
                // The entry is looked up at tap time by the row's current position, so it follows
                // rows that moved since binding.
                Map.Entry<String, ChargeSummary> entry = entries.get(getAdapterPosition());
                listener.onChargeSelected(entry.getKey(), entry.getValue());
            });
        }
    }
}
