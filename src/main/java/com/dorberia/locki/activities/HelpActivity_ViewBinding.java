package com.dorberia.locki.activities;

import android.view.View;

import butterknife.Unbinder;

import c.b.DebouncingOnClickListener;
import c.b.Utils;

import com.dorberia.locki.R;

/**
 * Connects help_send_message_button to HelpActivity.sendMessage through a debouncing listener, so
 * rapid repeat taps call it only once.
 */
public class HelpActivity_ViewBinding implements Unbinder {
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    Utils.b(source, R.id.help_send_message_button, "method 'sendMessage'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void a(View v) {
            target.sendMessage(v);
          }
        });
  }
  @Override public void unbind() { }
}
