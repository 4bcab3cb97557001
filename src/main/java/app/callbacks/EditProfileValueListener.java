/*
 * Fills the edit-profile form from the profile read. When b's value reports a() true, the value is
 * converted into a UserProfile kept in activity.localUser, and the name, last name, phone and two
 * pictures are shown from it. Any of name, last name or the pictures that is null on the profile
 * is fetched instead through a nested listener on a child of profileDocument.j() named by a string
 * resource. When a() is false, the activity's userDocument is pointed at profileDocument.j() and
 * given a CachedProfileValueListener. Errors of the outer read are only logged.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.dorberia.locki.R;
import com.dorberia.locki.activities.EditProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import billing.model.UserProfile;
import d.h.d.m.a_2;
import d.h.d.m.b_2;
import d.h.d.m.t;

public class EditProfileValueListener implements t {

    public final EditProfileActivity activity;

    public EditProfileValueListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(a_2 dataSnapshot) {

        if (dataSnapshot.a()) {
            // localUser must be set here, before any nested listener is attached, because those
            // listeners write back into it through setName and setLastName.
            activity.localUser = d.h.d.m.x.y0.q.a_2.b(dataSnapshot.a.a.getValue(), UserProfile.class);
            if (activity.localUser.getName() != null)
                activity.mNameInputEditText.setText(activity.localUser.getName());
            else
                activity.profileDocument.j().h(activity.getString(R.string.name_key)).b(new t() {
                    @Override
                    public void b(a_2 dataSnapshot) {
                        if (dataSnapshot.a()) {
                            String name = d.h.d.m.x.y0.q.a_2.b(dataSnapshot.a.a.getValue(), String.class);
                            activity.mNameInputEditText.setText(name);
                            activity.localUser.setName(name);
                            activity.nameChanged = true;
                        }
                    }

                    @Override
                    public void a(b_2 databaseError) {
                    }
                });
            if (activity.localUser.getLastName() != null)
                activity.mLastNameInputEditText.setText(activity.localUser.getLastName());
            else
                activity.profileDocument.j().h(activity.getString(R.string.lastName_key)).b(new t() {
                    @Override
                    public void b(a_2 dataSnapshot) {
                        if (dataSnapshot.a()) {
                            String lastName = d.h.d.m.x.y0.q.a_2.b(dataSnapshot.a.a.getValue(), String.class);
                            activity.mLastNameInputEditText.setText(lastName);
                            activity.localUser.setLastName(lastName);
                            activity.lastNameChanged = true;
                        }
                    }

                    @Override
                    public void a(b_2 databaseError) {
                    }
                });
            // Phone has three cases. A null phoneNumber hides the verified label and shows the
            // profile's phone if there is one. A non-empty one such as "12345" is shown with the
            // verified label visible. An empty string is handled like null.
            if (activity.phoneNumber == null) {
                activity.mVerifiedPhoneNumberTextView.setVisibility(View.GONE);
                if (activity.localUser.getPhoneNumber() != null)
                    activity.mPhoneNumberTextView.setText(activity.localUser.getPhoneNumber());
            } else if (!activity.phoneNumber.isEmpty()) {
                activity.mPhoneNumberTextView.setText(activity.phoneNumber);
                activity.mVerifiedPhoneNumberTextView.setVisibility(View.VISIBLE);
            } else {
                activity.mVerifiedPhoneNumberTextView.setVisibility(View.GONE);
                if (activity.localUser.getPhoneNumber() != null)
                    activity.mPhoneNumberTextView.setText(activity.localUser.getPhoneNumber());
            }

            // Once profilePictureChanged is true, the whole picture block is skipped, so a
            // repeated read of the profile neither reloads nor replaces the picture.
            if (!activity.profilePictureChanged) {
                if (activity.localUser.getProfilePictureUrl() != null) {
                    // Every picture load in this method applies the same CenterCrop and RoundedCorners(15)
                    // transformations.
                    activity.profilePictureUrl = activity.localUser.getProfilePictureUrl();
                    Glide.with(activity)
                            .load(activity.profilePictureUrl)
                            .transform(new CenterCrop(), new RoundedCorners(15))
                            .into(activity.mProfilePictureImageView);
                } else
                    activity.profileDocument.j().h(activity.getString(R.string.profilePictureURL_key)).b(new t() {
                        @Override
                        public void b(a_2 dataSnapshot) {
                            if (dataSnapshot.a()) {
                                activity.profilePictureUrl = d.h.d.m.x.y0.q.a_2.b(dataSnapshot.a.a.getValue(), String.class);
                                Glide.with(activity)
                                        .load(activity.profilePictureUrl)
                                        .transform(new CenterCrop(), new RoundedCorners(15))
                                        .into(activity.mProfilePictureImageView);
                                // Setting the flag after a fallback load makes later calls of b
                                // skip the picture block.
                                activity.profilePictureChanged = true;
                            }
                        }

                        @Override
                        public void a(b_2 databaseError) {
                        }
                    });
            }
            // Same pattern for the id picture, guarded by idPictureChanged and falling back to the
            // idPictureURL child.
            if (!activity.idPictureChanged) {
                if (activity.localUser.getIdPictureUrl() != null) {
                    activity.idPictureUrl = activity.localUser.getIdPictureUrl();
                    Glide.with(activity)
                            .load(activity.idPictureUrl)
                            .transform(new CenterCrop(), new RoundedCorners(15))
                            .into(activity.mIdPictureImageView);
                } else
                    activity.profileDocument.j().h(activity.getString(R.string.idPictureURL_key)).b(new t() {
                        @Override
                        public void b(a_2 dataSnapshot) {
                            if (dataSnapshot.a()) {
                                activity.idPictureUrl = d.h.d.m.x.y0.q.a_2.b(dataSnapshot.a.a.getValue(), String.class);
                                Glide.with(activity)
                                        .load(activity.idPictureUrl)
                                        .transform(new CenterCrop(), new RoundedCorners(15))
                                        .into(activity.mIdPictureImageView);
                                activity.idPictureChanged = true;
                            }
                        }

                        @Override
                        public void a(b_2 databaseError) {
                        }
                    });
            }
        } else {

            // With no profile value, the read moves to the child document: e(true) is called on it
            // first, then a CachedProfileValueListener is kept in documentListener and attached.
            activity.userDocument = activity.profileDocument.j();
            activity.userDocument.e(true);
            activity.documentListener = new CachedProfileValueListener(activity);
            activity.userDocument.b(activity.documentListener);
        }
    }

    @Override
    public void a(b_2 databaseError) {
        // The failure is only logged; the form keeps what it already showed.
        Log.w(EditProfileActivity.TAG, "Failed to read value.", databaseError.c());
    }
}
