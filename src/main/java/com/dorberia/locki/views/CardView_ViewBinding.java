/*
 * Binds CardView's three view fields by finding each id in the given source view and casting it to
 * the field's type; findRequiredViewAsType throws if an id is missing or has another type.
 */
package com.dorberia.locki.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorberia.locki.R;

public class CardView_ViewBinding implements Unbinder {
  public CardView_ViewBinding(CardView target, View source) {
    target.mCardIconImageView = Utils.findRequiredViewAsType(source, R.id.card_icon_imageView, "field 'mCardIconImageView'", ImageView.class);
    target.mCardInformationTextView = Utils.findRequiredViewAsType(source, R.id.card_info_textView, "field 'mCardInformationTextView'", TextView.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.icon_imageView, "field 'mIconImageView'", ImageView.class);
  }
  /**
   * Nothing is cleared here, so the fields keep their views after unbind.
   */
  @Override public void unbind() { }
}
