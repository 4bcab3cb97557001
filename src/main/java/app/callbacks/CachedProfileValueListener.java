/*
 * Fills EditProfileActivity's form in place from one read of a CachedProfile. b parses the
 * snapshot into activity.localProfile, copies each non-null field into the matching view, decides
 * how the phone number and its verified badge appear, and loads both pictures with Glide. It
 * writes straight into the activity's public fields, so the activity's views must be bound before
 * this callback arrives. A picture the user has changed is left alone, and so is its URL on the
 * activity.
 */
package app.callbacks;

import android.view.View;

import billing.model.CachedProfile;
import com.dorberia.locki.activities.EditProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import d.h.d.m.a_2;
import d.h.d.m.t;

/**
 * Fills the edit-profile form from the stored profile. A field whose stored value is null keeps
 * the text it already had.
 */
public class CachedProfileValueListener implements t {

    /**
     * The form this callback writes into; its fields are read and set directly, not through
     * methods.
     */
    public final EditProfileActivity activity;

    public CachedProfileValueListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        // When a() is false, neither the form nor localProfile changes.
        if (dataSnapshot.a()) {
            // localProfile is replaced on every call, so it holds the latest read even where a
            // text field kept its earlier text because the stored value was null.
            activity.localProfile = d.h.d.m.x.y0.q.a_2.b(dataSnapshot.a.a.getValue(), CachedProfile.class);
            if (activity.localProfile.getName() != null) {
                activity.mNameInputEditText.setText(activity.localProfile.getName());
            }

            if (activity.localProfile.getLastName() != null) {
                activity.mLastNameInputEditText.setText(activity.localProfile.getLastName());
            }

            // Only a non-empty phoneNumber on the activity is shown as verified. Null or empty
            // falls back to the stored number, with the verified badge hidden.
            if (activity.phoneNumber == null) {
                activity.mVerifiedPhoneNumberTextView.setVisibility(View.GONE);
                // A null stored number leaves whatever mPhoneNumberTextView already showed, while
                // the badge is still hidden.
                if (activity.localProfile.getPhoneNumber() != null) {
                    activity.mPhoneNumberTextView.setText(activity.localProfile.getPhoneNumber());
                }
            } else {
                if (!activity.phoneNumber.isEmpty()) {
                    activity.mPhoneNumberTextView.setText(activity.phoneNumber);
                    activity.mVerifiedPhoneNumberTextView.setVisibility(View.VISIBLE);
                } else {
                    activity.mVerifiedPhoneNumberTextView.setVisibility(View.GONE);
                    if (activity.localProfile.getPhoneNumber() != null) {
                        activity.mPhoneNumberTextView.setText(activity.localProfile.getPhoneNumber());
                    }
                }
            }

            // The changed flags keep a picture the user has already picked from being replaced by
            // the stored URL.
            if (!activity.profilePictureChanged && activity.localProfile.getProfilePictureURL() != null) {
                // The URL is kept on the activity as well as drawn, so profilePictureUrl matches
                // what the image view shows.
                activity.profilePictureUrl = activity.localProfile.getProfilePictureURL();
                // Glide loads in the background; CenterCrop fills the view first, then
                // RoundedCorners rounds the result with a 15 pixel radius, in that order.
                Glide.with(activity).load(activity.profilePictureUrl)
                        .transform(new CenterCrop(), new RoundedCorners(15))
                        .into(activity.mProfilePictureImageView);
            }

            // Same rule as the profile picture, guarded separately by idPictureChanged.
            if (!activity.idPictureChanged && activity.localProfile.getIdPictureURL() != null) {
                activity.idPictureUrl = activity.localProfile.getIdPictureURL();
                Glide.with(activity).load(activity.idPictureUrl)
                        .transform(new CenterCrop(), new RoundedCorners(15))
                        .into(activity.mIdPictureImageView);
            }
        }
    }

    /**
     * Read errors are ignored, so the form keeps whatever it held.
     */
    @Override
    public void a(d.h.d.m.b_2 databaseError) {

    }
}
