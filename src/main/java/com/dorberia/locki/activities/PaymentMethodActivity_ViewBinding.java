/*
 * Wires PaymentMethodActivity to its layout when ButterKnife.bind runs. It assigns the recycler
 * view and progress bar by id, and routes add_card clicks to addCardClicked through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. A missing id makes the findRequired
 * calls throw. unbind does nothing.
 */
package com.dorberia.locki.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorberia.locki.R;

public class PaymentMethodActivity_ViewBinding implements Unbinder {
    public PaymentMethodActivity_ViewBinding(PaymentMethodActivity target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.payment_methods_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.payment_methods_progress_bar, "field 'progressBar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.add_card, "method 'addCardClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addCardClicked(clicked);
            }
        });
    }
    @Override public void unbind() { }
}
