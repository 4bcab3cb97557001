/*
 * Lets the signed-in user edit first name, last name, profile picture and ID picture, and saves
 * the edits through a chain of asynchronous steps. onCreate copies the uid, email and phone from
 * the auth user, shows the email verification state, and attaches an EditProfileValueListener to
 * the profile reference. The save menu action compares the text fields with localUser or
 * localProfile and checks that neither name is empty. It then runs the profile picture upload, the
 * ID picture upload, saveToDatabase and updateFirebaseProfile in that order, skipping steps whose
 * change flag is false. Each step starts the next only on success, and every failure dismisses the
 * dialog and shows a Snackbar. Picked images arrive in onActivityResult, which stores their URIs,
 * shows previews and sets the picture flags.
 */
package com.dorberia.locki.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dorberia.locki.R;
import com.dorberia.locki.extensions.BaseActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.EditProfileValueListener;
import billing.model.CachedProfile;
import billing.model.UserProfile;
import com.dorberia.locki.utils.AppDatabases;
import com.google.android.gms.tasks.Task;
import d.h.d.a0.UploadTask;
import d.h.d.a0.StorageReference;
import d.h.d.k.UserProfileChangeRequest;
import d.h.d.k.h0.c0;
import d.h.d.k.h0.y;
import d.h.d.k.FirebaseUser;
import d.h.d.k.x0;
import d.h.d.m.DatabaseReference;
import d.h.d.m.FirebaseDatabase;
import d.h.d.m.t;

import h.d.y.c_2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditProfileActivity extends BaseActivity {
    /**
     * Used as the log tag, and as the "extra_source" value passed to PhoneVerificationActivity.
     */
    public static final String TAG = EditProfileActivity.class.getSimpleName();

    @BindView(R.id.edit_email_textView) public TextView mEmailTextView;
    @BindView(R.id.edit_name_inputEditText) public TextInputEditText mNameInputEditText;
    @BindView(R.id.edit_last_name_inputEditText) public TextInputEditText mLastNameInputEditText;
    @BindView(R.id.edit_verified_email_textView) public TextView mVerifiedEmailTextView;
    @BindView(R.id.edit_verify_email_button) public Button mVerifyButton;
    @BindView(R.id.edit_phone_number_textView) public TextView mPhoneNumberTextView;
    @BindView(R.id.edit_verified_phone_number_textView) public TextView mVerifiedPhoneNumberTextView;
    @BindView(R.id.edit_profile_picture_imageView) public ImageView mProfilePictureImageView;
    @BindView(R.id.edit_id_picture_imageView) public ImageView mIdPictureImageView;
    @BindView(R.id.edit_name_textInputLayout) public TextInputLayout mNameTextInputLayout;
    @BindView(R.id.edit_last_name_textInputLayout) public TextInputLayout mLastNameTextInputLayout;

    //Database
    public String usersPath = "users";
    public FirebaseDatabase database;
    public DatabaseReference profileDocument;
    public DatabaseReference userDocument;

    //Authentication
    public FirebaseAuth auth;

    public SharedPreferences globalPrefs;

    /**
     * firstName and lastName are read from the inputs at save time. The picture URLs are filled
     * only after their uploads return a download URL, and saveToDatabase reads them.
     */
    public String userUid, email, phoneNumber, firstName, lastName, profilePictureUrl, idPictureUrl;
    public FirebaseUser firebaseUser;
    public t documentListener;
    /**
     * Holds the EditProfileValueListener attached to profileDocument in onCreate; the listener is
     * given this activity.
     */
    public t snapshotListener;

    /**
     * The flags start false and this class only ever sets them to true. The picture flags are set
     * in onActivityResult and the name flags at save time; none are cleared afterwards.
     */
    public boolean profilePictureChanged = false, idPictureChanged = false, nameChanged = false, lastNameChanged = false;
    /**
     * Both are recomputed on each save that has changes, and both must be true before any upload
     * or write starts.
     */
    public boolean nameValid, lastNameValid;
    public UserProfileChangeRequest profileUpdate;
    /**
     * The values the save compares the inputs against. Either may be null, and localUser is
     * consulted first.
     */
    public CachedProfile localProfile;
    public UserProfile localUser;

    public d.h.d.a0.FirebaseStorage storage;
    public StorageReference profilePictureRef, idPictureRef;
    /**
     * Local file URIs of the images picked in onActivityResult; each stays null until a picture of
     * that kind is chosen.
     */
    public Uri profileImageUri, idImageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);

        globalPrefs = getSharedPreferences("global_data", Context.MODE_PRIVATE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        auth = FirebaseAuth.getInstance();
        firebaseUser = auth.f;
        c0 firebaseUserContent = (c0) firebaseUser;
        y userInfo = firebaseUserContent.b;

        // Read once. The email is shown at once and is used again in verifyEmail's confirmation
        // message.
        userUid = userInfo.a;
        email = userInfo.f;
        phoneNumber = userInfo.g;

        mEmailTextView.setText(email);

        // Exactly one of the verified label and the verify button is visible, chosen by this
        // boolean.
        if (firebaseUser.n()) {
            mVerifiedEmailTextView.setVisibility(View.VISIBLE);
            mVerifyButton.setVisibility(View.GONE);
        } else {
            mVerifiedEmailTextView.setVisibility(View.GONE);
            mVerifyButton.setVisibility(View.VISIBLE);
        }

        // Asks for storage write permission only when it is not already granted. The callback's
        // a() finishes the activity and b() does nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            o.b.a.a_2.a(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new o.b.a.b_2() {
                        @Override
                        public void a() {
                            finish();
                        }

                        @Override
                        public void b() {

                        }
                    });
        }

        // Written with commit() before any pick, under the picker's preference keys: files go to a
        // "KeyApp" folder, and multiple selection is off. This matches the result handler reading
        // only the first file.
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putString("pl.aprilapps.folder_name", "KeyApp")
                .commit();
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("pl.aprilapps.easyimage.allow_multiple", false)
                .commit();

        storage = d.h.d.a0.FirebaseStorage.a();

        database = AppDatabases.getDatabase();
        // Built from "users", the uid and the data_key string; saveToDatabase rebuilds the same
        // chain before writing.
        profileDocument = database.a().h(usersPath)
                .h(userUid)
                .h(getString(R.string.data_key));
        profileDocument.e(true);

        snapshotListener = new EditProfileValueListener(this);
        profileDocument.b(snapshotListener);
    }

    /**
     * For callers that start this screen with no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, EditProfileActivity.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_save:
                // The stored "connected" flag gates the whole save. When it is false or absent,
                // only the no-connection message is shown and nothing is compared or uploaded.
                if (globalPrefs.getBoolean("connected", false)) {
                    firstName = mNameInputEditText.getText().toString();
                    lastName = mLastNameInputEditText.getText().toString();

                    // A name counts as changed if it differs from localUser's name, or, when
                    // localUser is null or matches, from localProfile's. For example, with
                    // localUser "A", localProfile "B" and input "A", the first test fails but the
                    // second sets nameChanged. With both caches null, no comparison happens.
                    if (localUser != null && !firstName.equals(localUser.getName())) {
                        nameChanged = true;
                    } else if (localProfile != null && !firstName.equals(localProfile.getName())) {
                        nameChanged = true;
                    }

                    if (localUser != null && !lastName.equals(localUser.getLastName())) {
                        lastNameChanged = true;
                    } else if (localProfile != null && !lastName.equals(localProfile.getLastName())) {
                        lastNameChanged = true;
                    }

                    // Validation runs only when at least one flag is set, so a picture change
                    // alone still requires both names to be non-empty.
                    if (nameChanged || lastNameChanged || profilePictureChanged || idPictureChanged) {
                        if (TextUtils.isEmpty(firstName)) {
                            nameValid = false;
                            mNameTextInputLayout.setError(getResources().getString(R.string.required_name));
                        } else {
                            nameValid = true;
                            mNameTextInputLayout.setError(null);
                        }

                        if (TextUtils.isEmpty(lastName)) {
                            lastNameValid = false;
                            mLastNameTextInputLayout.setError(getResources().getString(R.string.required_last_name));
                        } else {
                            lastNameValid = true;
                            mLastNameTextInputLayout.setError(null);
                        }

                        // Picks the first step of the chain: the profile upload when that picture
                        // changed and has a URI, otherwise the ID upload under the same test,
                        // otherwise a direct database write.
                        if (nameValid && lastNameValid) {
                            showStatusDialog(90,
                                    getString(R.string.dialog_uploading_data),
                                    "",
                                    null);

                            if (profilePictureChanged && profileImageUri != null) {
                                profilePictureRef = storage.c()
                                        .f(getString(R.string.users_key))
                                        .f(userUid)
                                        .f(getString(R.string.profile_picture_jpg_key));
                                UploadTask upload = profilePictureRef.j(profileImageUri);

                                // When the callback given to y runs, the Task from h() is awaited.
                                // Only when its URI arrives does the chain continue: to the ID
                                // upload if idPictureChanged, else to saveToDatabase.
                                upload.y(this, taskSnapshot -> {
                                    Task<Uri> downloadUrlTask = profilePictureRef.h();
                                    downloadUrlTask.addOnSuccessListener(this, uri -> {
                                        profilePictureUrl = uri.toString();

                                        if (idPictureChanged) {
                                            uploadIdPicture();
                                        } else {
                                            saveToDatabase();
                                        }
                                    });
                                    downloadUrlTask.addOnFailureListener(this, exception -> {
                                        dismissDialog();
                                        showMessage(exception.getLocalizedMessage());
                                    });
                                });
                                // The callback given to x sets profilePictureUrl to null,
                                // dismisses the dialog and ends the flow with the exception text.
                                upload.x(this, exception -> {
                                    profilePictureUrl = null;
                                    dismissDialog();
                                    showMessage(exception.getLocalizedMessage());
                                });
                            } else if (idPictureChanged && idImageUri != null) {
                                uploadIdPicture();
                            } else {
                                saveToDatabase();
                            }
                        } else {
                            // None of these message branches opens the status dialog, so there is
                            // nothing to dismiss.
                            showMessageRes(R.string.incomplete_information);
                        }
                    } else {
                        showMessageRes(R.string.make_changes_to_update_your_profile);
                    }
                } else {
                    showMessageRes(R.string.no_internet_connection);
                }
                // Every save branch consumes the menu event, even when nothing is saved.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed each time the screen starts, instead
        // of it opening for the first input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback's c() handles types 1 and 2, the same numbers openImagePicker uses for the
        // profile picture and the ID picture.
        c_2.p(requestCode, resultCode, data, this, new o.a.a.a_2() {
            @Override
            public void a(o.a.a.ImageSource source, int type) {
                // Only camera results lead to a file deletion, and only when c_2.t returns a file.
                if (source == o.a.a.ImageSource.CAMERA) {
                    File photoFile = c_2.t(EditProfileActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }

            @Override
            public void b(Exception error, o.a.a.ImageSource source, int type) {
                error.printStackTrace();
            }

            @Override
            public void c(List<File> imageFiles, o.a.a.ImageSource source, int type) {
                // get(0) needs a non-empty list. Type values other than 1 and 2 match no case and
                // change nothing.
                switch (type) {
                    case 1:
                        File profileImageFile = imageFiles.get(0);
                        profileImageUri = Uri.fromFile(profileImageFile);

                        // Glide loads the preview asynchronously, center-cropped and then rounded
                        // with a 15-pixel corner radius. The upload later uses the URI, not this
                        // preview.
                        Glide.with(EditProfileActivity.this)
                                .load(profileImageUri)
                                .transform(new CenterCrop(), new RoundedCorners(15))
                                .into(mProfilePictureImageView);
                        profilePictureChanged = true;
                        break;
                    case 2:
                        File idImageFile = imageFiles.get(0);
                        idImageUri = Uri.fromFile(idImageFile);

                        Glide.with(EditProfileActivity.this)
                                .load(idImageUri)
                                .transform(new CenterCrop(), new RoundedCorners(15))
                                .into(mIdPictureImageView);
                        idPictureChanged = true;
                        break;
                }
            }
        });
    }

    /**
     * Starts phone verification and finishes this screen, so edits not yet saved are dropped.
     */
    @OnClick(R.id.edit_update_phone_number_button)
    public void updatePhoneNumber(View view) {
        Intent intent = new Intent(this, PhoneVerificationActivity.class);
        intent.putExtra("extra_source", TAG);

        startActivity(intent);
        finish();
    }

    @OnClick(R.id.edit_verify_email_button)
    public void verifyEmail(View view) {
        FirebaseAuth auth = FirebaseAuth.getInstance(firebaseUser.S());
        auth.i(firebaseUser, false)
                .continueWithTask(new x0(firebaseUser))
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        showMessage(getString(R.string.verify_email_sended_to) + email);
                    } else {
                        Log.e(TAG, "sendEmailVerification", task.getException());
                        showMessageRes(R.string.verification_email_error);
                    }
                });
    }

    @OnClick(R.id.edit_profile_picture_imageView)
    public void selectProfilePicture(View view) {
        openImagePicker(1);
    }

    @OnClick(R.id.edit_profile_picture_button)
    public void editProfilePicture(View view) {
        openImagePicker(1);
    }

    @OnClick(R.id.edit_id_picture_imageView)
    public void selectIdPicture(View view) {
        openImagePicker(2);
    }

    @OnClick(R.id.edit_id_picture_button)
    public void editIdPicture(View view) {
        openImagePicker(2);
    }

    /**
     * Only 1 and 2 open the picker, each with its own chooser title; any other value does nothing.
     */
    public final void openImagePicker(int type) {
        if (type == 1)
            c_2.A(this, getString(R.string.choose_profile_picture), type);
        if (type == 2)
            c_2.A(this, getString(R.string.choose_id_picture), type);
    }

    /**
     * Both helpers anchor a long Snackbar to android.R.id.content. showMessage takes text and
     * showMessageRes takes a string resource id.
     */
    public final void showMessage(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public final void showMessageRes(int resource) {
        Snackbar.make(findViewById(android.R.id.content), resource, Snackbar.LENGTH_LONG).show();
    }
    /**
     * The second upload step, reached from the profile upload chain or directly from the save
     * action. It uploads idImageUri, stores the returned download URL in idPictureUrl and then
     * calls saveToDatabase; the callback given to x sets idPictureUrl to null, dismisses the
     * dialog and shows the error.
     */
    public final void uploadIdPicture() {
        idPictureRef = storage.c()
                .f(getString(R.string.users_key))
                .f(userUid)
                .f(getString(R.string.id_picture_jpg_key));
        UploadTask upload = idPictureRef.j(idImageUri);

        upload.y(this, taskSnapshot -> {
            Task<Uri> downloadUrlTask = idPictureRef.h();
            downloadUrlTask.addOnSuccessListener(this, uri -> {
                idPictureUrl = uri.toString();
                saveToDatabase();
            });
            downloadUrlTask.addOnFailureListener(this, exception -> {
                dismissDialog();
                showMessage(exception.getLocalizedMessage());
            });
        });
        upload.x(this, exception -> {
            idPictureUrl = null;
            dismissDialog();
            showMessage(exception.getLocalizedMessage());
        });
    }

    /**
     * Puts only the flagged fields into the map, keyed by string resources. For example, changing
     * only the last name and the ID picture gives two entries, lastName_key and idPictureUrl_key.
     * The completion callback dismisses the dialog on error and otherwise continues to
     * updateFirebaseProfile.
     */
    public final void saveToDatabase() {
        profileDocument = database.a().h(usersPath)
                .h(userUid)
                .h(getString(R.string.data_key));

        Map<String, Object> editedProfile = new HashMap<>();
        if (nameChanged)
            editedProfile.put(getString(R.string.name_key), firstName);
        if (lastNameChanged)
            editedProfile.put(getString(R.string.lastName_key), lastName);
        if (profilePictureChanged)
            editedProfile.put(getString(R.string.profilePictureUrl_key), profilePictureUrl);
        if (idPictureChanged)
            editedProfile.put(getString(R.string.idPictureUrl_key), idPictureUrl);

        profileDocument.k(editedProfile, (error, reference) -> {
            if (error != null) {
                dismissDialog();
                showMessage(error.c().getLocalizedMessage());
            } else {
                updateFirebaseProfile();
            }
        });
    }

    /**
     * Copies name and profile picture edits onto the auth user. The display name is firstName, a
     * space and lastName, so changing one part resends both.
     */
    public final void updateFirebaseProfile() {
        String displayName = firstName + " " + lastName;

        FirebaseUser currentUser = auth.f;
        // The first and third branches pass the same arguments. The second passes null for the
        // photo and false as the last argument.
        if ((nameChanged || lastNameChanged) && profilePictureChanged) {
            profileUpdate = new UserProfileChangeRequest(
                    displayName == null ? null : displayName,
                    Uri.parse(profilePictureUrl) == null ? null : Uri.parse(profilePictureUrl).toString(),
                    displayName == null,
                    Uri.parse(profilePictureUrl) == null
            );
        } else if ((nameChanged || lastNameChanged) && !profilePictureChanged) {
            profileUpdate = new UserProfileChangeRequest(
                    displayName == null ? null : displayName,
                    null,
                    displayName == null,
                    false
            );
        } else if (!nameChanged && !lastNameChanged && profilePictureChanged){
            profileUpdate = new UserProfileChangeRequest(
                    displayName == null ? null : displayName,
                    Uri.parse(profilePictureUrl) == null ? null : Uri.parse(profilePictureUrl).toString(),
                    displayName == null,
                    Uri.parse(profilePictureUrl) == null
            );
        }

        if (nameChanged || lastNameChanged || profilePictureChanged) {
            Task<Void> update = currentUser.M(profileUpdate);
            update.addOnCompleteListener(this, task -> {
                // Success shows a code-91 dialog whose callback finishes the activity, which ends
                // the save flow.
                if (task.isSuccessful()) {
                    showStatusDialog(91,
                            "",
                            "",
                            () -> finish());
                } else {
                    dismissDialog();
                    if (task.getException() != null)
                        showMessage(task.getException().getLocalizedMessage());
                }
            });
            update.addOnFailureListener(this, exception -> {
                dismissDialog();
                showMessage(exception.getLocalizedMessage());
            });
        } else {
            // Reached from the save flow only when the ID picture alone changed, because the
            // database write already holds it. The screen then ends as it does after a profile
            // update.
            showStatusDialog(91,
                    "",
                    "",
                    () -> finish());
        }
    }
}
