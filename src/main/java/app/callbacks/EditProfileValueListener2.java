package app.callbacks;

import android.view.View;

import billing.model.CachedProfile;
import com.dorberia.locki.activities.EditProfileActivity;

import d.d.a.b_2;
import d.d.a.h_2;
import d.d.a.m.x.c.i_2;
import d.d.a.m.x.c.z;
import d.h.d.m.a_2;
import d.h.d.m.t;

/**
 * Fills the edit-profile form from the stored profile. A field whose stored value is null keeps
 * the text it already had.
 */
public class EditProfileValueListener2 implements t {

    public final EditProfileActivity activity;

    public EditProfileValueListener2(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        if (dataSnapshot.a()) {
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
                activity.profilePictureUrl = activity.localProfile.getProfilePictureURL();
                ((h_2) b_2.e(activity).o(activity.profilePictureUrl)
                        .w(new i_2(), new z(15)))
                        .C(activity.mProfilePictureImageView);
            }

            if (!activity.idPictureChanged && activity.localProfile.getIdPictureURL() != null) {
                activity.idPictureUrl = activity.localProfile.getIdPictureURL();
                ((h_2) b_2.e(activity).o(activity.idPictureUrl)
                        .w(new i_2(), new z(15)))
                        .C(activity.mIdPictureImageView);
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
