/*
 * Assigns PaymentsActivity's recycler view, progress bar and empty-state layout by id when
 * ButterKnife.bind runs. A missing id makes findRequiredViewAsType throw, and unbind leaves every
 * field set.
 */
package com.dorberia.locki.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorberia.locki.R;

public class PaymentsActivity_ViewBinding implements Unbinder {
  public PaymentsActivity_ViewBinding(PaymentsActivity target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.payments_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.payments_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mEmptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.empty_payments_linear_layout, "field 'mEmptyLinearLayout'", LinearLayout.class);
  }
  @Override public void unbind() { }
}
