package com.dorberia.locki.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.dorberia.locki.R;

public class PaymentsActivity_ViewBinding implements Unbinder {
  public PaymentsActivity_ViewBinding(PaymentsActivity target, View source) {
    target.mRecyclerView = c_2.c(source, R.id.payments_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = c_2.c(source, R.id.payments_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mEmptyLinearLayout = c_2.c(source, R.id.empty_payments_linear_layout, "field 'mEmptyLinearLayout'", LinearLayout.class);
  }
  @Override public void unbind() { }
}
