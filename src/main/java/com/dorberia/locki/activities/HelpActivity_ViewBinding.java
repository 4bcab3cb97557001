/*
 * Attaches a debouncing click listener to the help layout's send-message button that calls
 * HelpActivity.sendMessage; findRequiredView throws when the layout lacks that id, and unbind
 * releases nothing.
 */
package com.dorberia.locki.activities;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorberia.locki.R;

public class HelpActivity_ViewBinding implements Unbinder {
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    Utils.findRequiredView(source, R.id.help_send_message_button, "method 'sendMessage'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.sendMessage(v);
          }
        });
  }
  @Override public void unbind() { }
}
