/*
 * Looks up the edit-profile views in source by id and stores them in the matching fields of
 * EditProfileActivity. It also attaches click listeners that call verifyEmail,
 * selectProfilePicture, selectIdPicture, editProfilePicture, editIdPicture and updatePhoneNumber.
 * ButterKnife.bind(this) in the activity's onCreate locates this class by its name and runs this
 * constructor, so the ids here must match the @BindView and @OnClick annotations and the layout
 * set just before. A missing id or a wrong widget type stops construction with an error naming the
 * field or method.
 */
package com.dorberia.locki.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorberia.locki.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds no state; every view reference is written into the activity, and every listener captures
 * the activity.
 */
public class EditProfileActivity_ViewBinding implements Unbinder {
    public EditProfileActivity_ViewBinding(final EditProfileActivity activity, View source) {
        // findRequiredViewAsType finds and casts in one step. The quoted string appears only in
        // the error raised when the id is absent or the type does not match.
        activity.mNameInputEditText = Utils.findRequiredViewAsType(source, R.id.edit_name_inputEditText,
                "field 'mNameInputEditText'", TextInputEditText.class);

        activity.mLastNameInputEditText = Utils.findRequiredViewAsType(source, R.id.edit_last_name_inputEditText,
                "field 'mLastNameInputEditText'", TextInputEditText.class);

        activity.mEmailTextView = Utils.findRequiredViewAsType(source, R.id.edit_email_textView,
                "field 'mEmailTextView'", TextView.class);

        activity.mVerifiedEmailTextView = Utils.findRequiredViewAsType(source, R.id.edit_verified_email_textView,
                "field 'mVerifiedEmailTextView'", TextView.class);

        // The verify button is both the mVerifyButton field and the verifyEmail click target. It
        // is found once as a View and then cast, rather than searched twice.
        View view = Utils.findRequiredView(source, R.id.edit_verify_email_button,
                "field 'mVerifyButton' and method 'verifyEmail'");
        activity.mVerifyButton = Utils.castView(view, R.id.edit_verify_email_button,
                "field 'mVerifyButton'", Button.class);
        // The debouncing listener ignores further clicks until the main thread re-enables it, so
        // rapid taps send one verification request instead of several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.verifyEmail(source);
            }
        });

        activity.mPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.edit_phone_number_textView,
                "field 'mPhoneNumberTextView'", TextView.class);

        activity.mVerifiedPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.edit_verified_phone_number_textView,
                "field 'mVerifiedPhoneNumberTextView'", TextView.class);

        // view is reused for each combined field-and-click lookup. The listeners capture the
        // activity rather than view, so reassigning the variable does not affect them.
        view = Utils.findRequiredView(source, R.id.edit_profile_picture_imageView,
                "field 'mProfilePictureImageView' and method 'selectProfilePicture'");
        activity.mProfilePictureImageView = Utils.castView(view, R.id.edit_profile_picture_imageView,
                "field 'mProfilePictureImageView'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.selectProfilePicture(source);
            }
        });

        // The ID image view is wired to selectIdPicture, which opens the picker with type 2.
        view = Utils.findRequiredView(source, R.id.edit_id_picture_imageView,
                "field 'mIdPictureImageView' and method 'selectIdPicture'");
        activity.mIdPictureImageView = Utils.castView(view, R.id.edit_id_picture_imageView,
                "field 'mIdPictureImageView'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.selectIdPicture(source);
            }
        });

        activity.mNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.edit_name_textInputLayout,
                "field 'mNameTextInputLayout'", TextInputLayout.class);

        activity.mLastNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.edit_last_name_textInputLayout,
                "field 'mLastNameTextInputLayout'", TextInputLayout.class);

        // The two picture buttons have no fields and serve only as click targets. They reach the
        // picker types 1 and 2 through editProfilePicture and editIdPicture.
        Utils.findRequiredView(source, R.id.edit_profile_picture_button,
                "method 'editProfilePicture'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View source) {
                        activity.editProfilePicture(source);
                    }
                });

        Utils.findRequiredView(source, R.id.edit_id_picture_button,
                "method 'editIdPicture'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View source) {
                        activity.editIdPicture(source);
                    }
                });

        // This click starts phone verification and finishes the edit screen, as updatePhoneNumber
        // does.
        Utils.findRequiredView(source, R.id.edit_update_phone_number_button,
                "method 'updatePhoneNumber'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View source) {
                        activity.updatePhoneNumber(source);
                    }
                });

    }

    @Override public void unbind() { }
}
