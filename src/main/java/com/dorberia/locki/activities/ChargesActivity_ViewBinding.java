/*
 * Binds ChargesActivity's three view fields by resource id and casts each to its declared type,
 * ProgressBar, RecyclerView and LinearLayout. It must run after setContentView so the ids exist in
 * source, and unbind does nothing.
 */
package com.dorberia.locki.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorberia.locki.R;

public class ChargesActivity_ViewBinding implements Unbinder {

    /**
     * findRequiredViewAsType fails when an id is missing from source, and the quoted field name
     * goes into that error message.
     */
    public ChargesActivity_ViewBinding(ChargesActivity target, View source) {
        target.progressBar = Utils.findRequiredViewAsType(source,
                R.id.charges_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.charges_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLinearLayout = Utils.findRequiredViewAsType(source,
                R.id.empty_charges_linear_layout, "field 'mEmptyLinearLayout'", LinearLayout.class);
    }

    /**
     * Leaves the three fields pointing at their views.
     */
    @Override public void unbind() { }
}
