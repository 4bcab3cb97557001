package com.dorberia.locki.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.dorberia.locki.R;

public class PaymentMethodActivity_ViewBinding implements Unbinder {
    public PaymentMethodActivity_ViewBinding(PaymentMethodActivity target, View source) {
        target.mRecyclerView = c_2.c(source, R.id.payment_methods_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.progressBar = c_2.c(source, R.id.payment_methods_progress_bar, "field 'progressBar'", ProgressBar.class);
        View view;
        view = c_2.b(source, R.id.add_card, "method 'addCardClicked'");
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clicked) {
                target.addCardClicked(clicked);
            }
        });
    }
    @Override public void unbind() { }
}
