/*
 * Adds one hook to a Material text field: a delete key press on an empty field calls the
 * registered DeleteEmptyListener before normal key handling.
 */
package com.dorberia.locki.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.google.android.material.textfield.TextInputEditText;

import core.base.main.input.DeleteEmptyListener;

/**
 * A text field that tells its DeleteEmptyListener when delete is pressed while it is empty.
 */
public class FormEditText extends TextInputEditText {

    public DeleteEmptyListener deleteEmptyListener;

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeleteEmptyListener(DeleteEmptyListener deleteEmptyListener) {
        this.deleteEmptyListener = deleteEmptyListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // length() is read before super handles the key, so it is the text as it was before this
        // delete. Without a listener, the press is handled as usual.
        if (keyCode == KeyEvent.KEYCODE_DEL && length() == 0 && deleteEmptyListener != null) {
            deleteEmptyListener.onDeleteEmpty();
        }
        // The key always reaches super, so the field's own handling is unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
