package com.dorberia.locki.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.dorberia.locki.R;

/**
 * Binds the two text views and routes the two buttons' clicks to the matching handlers on the
 * target.
 */
public class AboutActivity_ViewBinding implements Unbinder {

  public AboutActivity_ViewBinding(final AboutActivity target, View view) {

    target.mVersionNameTextView = c_2.c(view, R.id.version_name_textView, "field 'mVersionNameTextView'", TextView.class);
    target.mHeartTextView = c_2.c(view, R.id.heart_textView, "field 'mHeartTextView'", TextView.class);
    View privacyPolicyButton = c_2.b(view, R.id.privacy_policy_button, "method 'privacyPolicyButtonClick'");
    privacyPolicyButton.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        // Forwards the clicked view unchanged to the activity's handler.
        target.privacyPolicyButtonClick(clicked);
      }
    });
    View websiteButton = c_2.b(view, R.id.website_button, "method 'websiteButtonClick'");
    websiteButton.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.websiteButtonClick(clicked);
      }
    });
  }
  @Override public void unbind() { }
}
