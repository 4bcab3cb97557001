/*
 * Assigns each of the form's views to its public field and hooks up clicks: the profile picture
 * and its button call selectImage(1), and the ID picture and its button call selectImage(2). Each
 * lookup throws when the layout lacks the id, and the quoted description strings appear only in
 * that error message. DebouncingOnClickListener ignores a click that arrives right after another,
 * so a double tap opens one picker.
 */
package com.dorberia.locki.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorberia.locki.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class NewUserFormActivity_ViewBinding implements Unbinder {
  public NewUserFormActivity_ViewBinding(NewUserFormActivity target, View source) {
    target.mNameInputEditText = Utils.findRequiredViewAsType(source, R.id.new_name_inputEditText, "field 'mNameInputEditText'", TextInputEditText.class);
    target.mLastNameInputEditText = Utils.findRequiredViewAsType(source, R.id.new_last_name_inputEditText, "field 'mLastNameInputEditText'", TextInputEditText.class);
    View view;
    // The image view is looked up once, then cast to its field type and given the click handler,
    // so tapping the picture itself opens the picker.
    view = Utils.findRequiredView(source, R.id.new_profile_picture_imageView, "field 'mProfilePictureImageView' and method 'selectProfilePicture'");
    target.mProfilePictureImageView = Utils.castView(view, R.id.new_profile_picture_imageView, "field 'mProfilePictureImageView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectImage(1);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_id_picture_imageView, "field 'mIdPictureImageView' and method 'selectIdPicture'");
    target.mIdPictureImageView = Utils.castView(view, R.id.new_id_picture_imageView, "field 'mIdPictureImageView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectImage(2);
      }
    });
    target.mNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.new_name_textInputLayout, "field 'mNameTextInputLayout'", TextInputLayout.class);
    target.mLastNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.new_last_name_textInputLayout, "field 'mLastNameTextInputLayout'", TextInputLayout.class);
    target.mProfilePictureError = Utils.findRequiredViewAsType(source, R.id.new_profile_picture_error, "field 'mProfilePictureError'", TextView.class);
    target.mIdPictureError = Utils.findRequiredViewAsType(source, R.id.new_id_picture_error, "field 'mIdPictureError'", TextView.class);
    // The buttons call the same selectImage as the images beside them, so either control chooses
    // the same picture.
    Utils.findRequiredView(source, R.id.new_profile_picture_button, "method 'profilePictureButtonClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectImage(1);
      }
    });
    Utils.findRequiredView(source, R.id.new_id_picture_button, "method 'idPictureButtonClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectImage(2);
      }
    });
  }
  /**
   * Nothing is released: the fields stay assigned and the listeners stay attached.
   */
  @Override public void unbind() { }
}
