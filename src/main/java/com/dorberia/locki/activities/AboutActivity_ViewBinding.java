/*
 * Connects AboutActivity to its inflated layout. It looks up the two text views and assigns them
 * into the activity's fields, then attaches debounced click listeners to the privacy policy and
 * website buttons that call the matching activity methods. Each lookup throws if the id is missing
 * or the view has the wrong type.
 */
package com.dorberia.locki.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorberia.locki.R;

public class AboutActivity_ViewBinding implements Unbinder {

  public AboutActivity_ViewBinding(final AboutActivity target, View view) {

    target.mVersionNameTextView = Utils.findRequiredViewAsType(view, R.id.version_name_textView, "field 'mVersionNameTextView'", TextView.class);
    target.mHeartTextView = Utils.findRequiredViewAsType(view, R.id.heart_textView, "field 'mHeartTextView'", TextView.class);
    View privacyPolicyButton = Utils.findRequiredView(view, R.id.privacy_policy_button, "method 'privacyPolicyButtonClick'");
    privacyPolicyButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.privacyPolicyButtonClick(clicked);
      }
    });
    View websiteButton = Utils.findRequiredView(view, R.id.website_button, "method 'websiteButtonClick'");
    websiteButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.websiteButtonClick(clicked);
      }
    });
  }
  /**
   * Nothing is released, so the fields and listeners stay set after unbinding.
   */
  @Override public void unbind() { }
}
