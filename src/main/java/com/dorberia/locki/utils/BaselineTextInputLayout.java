/*
 * Reports a baseline matching the text inside its EditText, so baseline-aligned layouts line it up
 * with neighbouring text; without an EditText it uses the default baseline.
 */
package com.dorberia.locki.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class BaselineTextInputLayout extends TextInputLayout {

  public BaselineTextInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public int getBaseline() {
    EditText editText = getEditText();
    return editText == null ? super.getBaseline()
        : editText.getPaddingTop() + editText.getBaseline();
  }
}
