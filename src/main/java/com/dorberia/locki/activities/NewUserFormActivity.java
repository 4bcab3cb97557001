/*
 * Collects a new user's first and last name, profile picture and ID picture, uploads them to
 * Firebase and then opens the keychain. The save item validates every input and, when the stored
 * "connected" flag is true, starts UploadUserDataTask. Its background thread calls uploadImages,
 * waits for the two download URLs that onImageUrlsReady copies into fields, then calls
 * saveUserData. The static helpers share the activity's public fields, so onStart must set userId
 * and the image callback must set both picture URIs before a save. The home item instead clears
 * the instance record and signs the user out.
 */
package com.dorberia.locki.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.firebase.ui.auth.AuthUI;
import com.dorberia.locki.R;
import com.dorberia.locki.extensions.BaseActivity;
import app.callbacks.TaskFailureListener;
import com.dorberia.locki.utils.AppDatabases;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import d.h.d.a0.FirebaseStorage;
import d.h.d.a0.StorageReference;
import d.h.d.a0.UploadTask;
import d.h.d.k.FirebaseUser;
import d.h.d.k.UserProfileChangeRequest;
import d.h.d.k.h0.c0;
import d.h.d.m.DatabaseReference;
import d.h.d.m.FirebaseDatabase;

import drift.com.drift.Drift;

import h.d.y.c_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import o.a.a.ImageSource;

public class NewUserFormActivity extends BaseActivity {

    @BindView(R.id.new_name_inputEditText)
    public TextInputEditText mNameInputEditText;
    @BindView(R.id.new_last_name_inputEditText)
    public TextInputEditText mLastNameInputEditText;
    @BindView(R.id.new_profile_picture_imageView)
    public ImageView mProfilePictureImageView;
    @BindView(R.id.new_id_picture_imageView)
    public ImageView mIdPictureImageView;
    @BindView(R.id.new_name_textInputLayout)
    public TextInputLayout mNameTextInputLayout;
    @BindView(R.id.new_last_name_textInputLayout)
    public TextInputLayout mLastNameTextInputLayout;
    @BindView(R.id.new_profile_picture_error)
    public TextView mProfilePictureError;
    @BindView(R.id.new_id_picture_error)
    public TextView mIdPictureError;

    /**
     * Filled from the form on save; the two URL fields stay null until onImageUrlsReady runs, and
     * saveUserData then reads them.
     */
    public String firstName, lastName, userId, profilePictureUrl, idPictureUrl;
    /**
     * The selected flags become true only in the image-result callback and are never reset; the
     * valid flags are recomputed on every save.
     */
    public boolean profilePictureSelected = false, idPictureSelected = false, firstNameValid, lastNameValid;
    public SharedPreferences preferences;

    /**
     * File URIs of the chosen pictures, which uploadImages passes to the storage uploads; null
     * until a picture is chosen.
     */
    public Uri profilePictureUri, idPictureUri;

    public FirebaseDatabase database;
    public FirebaseStorage storage;
    public FirebaseAuth auth;
    public FirebaseUser user;
    public DatabaseReference instanceRef, userDataRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_form);
        ButterKnife.bind(this);

        auth = FirebaseAuth.getInstance();
        // Private preferences whose "connected" boolean gates the upload; a missing key counts as
        // not connected.
        preferences = getSharedPreferences("global_data", Context.MODE_PRIVATE);

        // Get ActionBar and set its options
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Without write-storage permission, the callback's a closes the activity and b does
        // nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            o.b.a.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new o.b.a.b_2() {
                @Override
                public void a() {
                    finish();
                }
                @Override
                public void b() {
                }
            });
        }

        // commit writes synchronously, so both picker settings are stored before any picture is
        // picked.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pl.aprilapps.folder_name", "Locki").commit();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pl.aprilapps.easyimage.allow_multiple", false).commit();

        storage = FirebaseStorage.a();
        database = AppDatabases.getDatabase();
    }

    /**
     * Builds the intent other screens use to open this form.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, NewUserFormActivity.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle menu options
        switch (item.getItemId()) {
            case android.R.id.home:
                showStatusDialog(90, getString(R.string.dialog_sign_out), "", null);
                user = auth.f;
                // The path is users_key, then the value onStart also stores as userId, then
                // instance_key; the map overwrites that record with an empty token, version and id
                // and with logged set to false before Drift and AuthUI sign out.
                instanceRef = database.a()
                        .h(getString(R.string.users_key))
                        .h(((c0) user).b.a)
                        .h(getString(R.string.instance_key));
                HashMap<String, Object> infoMap = new HashMap<>();
                infoMap.put(getString(R.string.token_key), "");
                infoMap.put(getString(R.string.version_key), "");
                infoMap.put(getString(R.string.id_key), "");
                infoMap.put(getString(R.string.logged_key), Boolean.FALSE);
                instanceRef.k(infoMap, null);
                Drift.Companion.logout();
                AuthUI.getInstance()
                        .signOut(this)
                        .addOnCompleteListener( task -> {
                            // Only a successful sign-out dismisses the dialog, opens the auth
                            // picker and closes the form; a failure prints the exception and shows
                            // its message.
                            if (task.isSuccessful()) {
                                dismissDialog();
                                startActivity(AuthPickerActivity.createIntent(this));
                                finish();
                            }
                            else if (task.getException() != null) {
                                task.getException().printStackTrace();
                                showSnackbar(task.getException().getLocalizedMessage());
                            }
                        });
                return true;
            case R.id.action_save:
                // Obtain data
                firstName = mNameInputEditText.getText().toString();
                lastName = mLastNameInputEditText.getText().toString();
                // Check correctness
                // Name
                if (TextUtils.isEmpty(firstName)) {
                    firstNameValid = false;
                    mNameTextInputLayout.setError(getResources().getString(R.string.required));
                } else {
                    firstNameValid = true;
                    mNameTextInputLayout.setError(null);
                }
                // Last Name
                if (TextUtils.isEmpty(lastName)) {
                    lastNameValid = false;
                    mLastNameTextInputLayout.setError(getResources().getString(R.string.required));
                } else {
                    lastNameValid = true;
                    mLastNameTextInputLayout.setError(null);
                }
                // Images
                if (!profilePictureSelected) {
                    mProfilePictureError.setText(getResources().getString(R.string.required));
                } else {
                    mProfilePictureError.setText("");
                }
                if (!idPictureSelected) {
                    mIdPictureError.setText(getResources().getString(R.string.required));
                } else {
                    mIdPictureError.setText("");
                }
                // If all went good: save data
                if (profilePictureSelected && firstNameValid && lastNameValid && idPictureSelected) {
                    // Reads the cached "connected" flag rather than probing the network; when it
                    // is false, no upload starts and only a snackbar appears.
                    if (preferences.getBoolean("connected", false)) {
                        showStatusDialog(90, getString(R.string.dialog_uploading_data), "", null);
                        // UploadUserDataTask.onPostExecute dismisses the uploading dialog shown
                        // above.
                        new UploadUserDataTask(this).execute();
                    }
                    else {
                        showSnackbar(getString(R.string.not_connected));
                    }
                } else {
                    // Duration 0 equals Snackbar.LENGTH_LONG.
                    Snackbar.make(findViewById(android.R.id.content), R.string.incomplete_information, 0).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        c_2.p(requestCode, resultCode, data, this, new o.a.a.a_2() {
            @Override
            public void c(List<File> files, ImageSource source, int type) {

                // Type 1 updates the profile picture and type 2 the ID picture; any other type
                // changes nothing.
                switch (type) {
                    case 1:
                        // Show picture chosen
                        File file1 = files.get(0);
                        Glide.with(NewUserFormActivity.this).load(file1)
                                .transform(new CenterCrop(), new RoundedCorners(15)).into(mProfilePictureImageView);
                        profilePictureUri = Uri.fromFile(file1);
                        profilePictureSelected = true;
                        mProfilePictureError.setText("");
                        break;
                    case 2:
                        // Show picture chosen
                        File file2 = files.get(0);
                        Glide.with(NewUserFormActivity.this).load(file2)
                                .transform(new CenterCrop(), new RoundedCorners(15)).into(mIdPictureImageView);
                        idPictureUri = Uri.fromFile(file2);
                        idPictureSelected = true;
                        mIdPictureError.setText("");
                        break;
                }
            }

            @Override
            public void a(ImageSource source, int type) {
                // Only for the camera source, the file returned by c_2.t is deleted when it
                // exists.
                if (source == ImageSource.CAMERA) {
                    File photoFile = c_2.t(NewUserFormActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }

            @Override
            public void b(Exception error, ImageSource source, int type) {
                // Shows the error's message in a snackbar and prints its stack trace.
                showError(NewUserFormActivity.this, error.getLocalizedMessage());
                error.printStackTrace();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // When auth.f holds no user, the form opens the auth picker and closes; otherwise it
        // caches userId, which uploadImages and saveUserData use in their paths.
        FirebaseUser currentUser = auth.f;
        if (currentUser != null) {
            userId = ((c0) currentUser).b.a;
        } else {
            startActivity(AuthPickerActivity.createIntent(this));
            finish();
        }
    }

    // Show popup to pick image
    public final void selectImage(int id) {
        // 1 picks the profile picture and 2 the ID picture, matching the view bindings; any other
        // id does nothing.
        if (id == 1) c_2.A(this, getString(R.string.choose_profile_picture), id);
        if (id == 2) c_2.A(this, getString(R.string.choose_id_picture), id);
    }

    // Show snackbar with message
    public final void showSnackbar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, 0).show();
    }

    /**
     * Static so that the background task, which holds only a weak reference, can report through
     * it.
     */
    public static void showError(NewUserFormActivity activity, String message) {
        activity.showSnackbar(message);
    }

    /**
     * Starts both storage uploads at once under users_key and userId. Each upload is continued by
     * a lambda that rethrows the upload's exception on failure and otherwise returns the
     * reference's h task. The returned task belongs to a TaskCompletionSource: the combined
     * success listener completes it through onImageUrlsReady, and the failure listener hands it to
     * TaskFailureListener.
     */
    public static Task uploadImages(NewUserFormActivity activity) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        StorageReference userProfileImagesRef = activity.storage.c()
                .f(activity.getString(R.string.users_key))
                .f(activity.userId);
        StorageReference profileImageRef = userProfileImagesRef.f(activity.getString(R.string.profile_picture_jpg_key));
        StorageReference idImageRef = userProfileImagesRef.f(activity.getString(R.string.id_picture_jpg_key));

        UploadTask profileImageTask = profileImageRef.j(activity.profilePictureUri);
        UploadTask idImageTask = idImageRef.j(activity.idPictureUri);

        // Throwing inside the continuation fails this task, so a failed upload fails the combined
        // task instead of reading a URL.
        Task<Uri> getProfileImageUrlTask = profileImageTask.z(null, task -> {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            return profileImageRef.h();
        });

        Task<Uri> getIdImageUrl = idImageTask.z(null, l -> {
            if (!l.isSuccessful()) {
                throw l.getException();
            }
            return idImageRef.h();
        });

        Task allDone = AppDatabases.whenAll(getProfileImageUrlTask, getIdImageUrl);
        // Passing the activity ties both listeners to it; the Tasks library removes
        // activity-scoped listeners once the activity stops.
        allDone.addOnSuccessListener(activity, (OnSuccessListener<Void>) r -> {
            activity.onImageUrlsReady(getProfileImageUrlTask, getIdImageUrl, taskCompletionSource, r);
        });

        allDone.addOnFailureListener(activity, new TaskFailureListener(taskCompletionSource));
        return taskCompletionSource.getTask();
    }

    /**
     * Runs from the combined task's success listener, so both URL tasks have finished with a
     * value; completing the source with null lets the waiting background thread continue.
     */
    public void onImageUrlsReady(Task<Uri> getProfileImageUrlTask, Task<Uri> getIdImageUrl, TaskCompletionSource taskCompletionSource, Void r) {
        profilePictureUrl = getProfileImageUrlTask.getResult().toString();
        idPictureUrl = getIdImageUrl.getResult().toString();
        taskCompletionSource.setResult(null);
    }

    /**
     * Writes firstName, lastName and both picture URLs as one map under users_key, userId and
     * data_key, and in parallel updates the auth profile; the two tasks are combined so the caller
     * waits for both. profilePictureUrl must be set, because Uri.parse throws on null.
     */
    public static Task saveUserData(NewUserFormActivity activity) {
        activity.userDataRef = activity.database.a()
                .h(activity.getString(R.string.users_key))
                .h(activity.userId)
                .h(activity.getString(R.string.data_key));

        // Store the user's data in a single map
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put(activity.getString(R.string.name_key), activity.firstName);
        dataMap.put(activity.getString(R.string.lastName_key), activity.lastName);
        dataMap.put(activity.getString(R.string.profilePictureUrl_key), activity.profilePictureUrl);
        dataMap.put(activity.getString(R.string.idPictureUrl_key), activity.idPictureUrl);


        Task userDataWritten = activity.userDataRef.k(dataMap, null);

        // Update the user's profile with the full name and the profile picture
        String fullName = activity.firstName + " " + activity.lastName;
        Uri photoUrl = Uri.parse(activity.profilePictureUrl);
        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest(fullName,
                photoUrl != null ? photoUrl.toString() : null, fullName == null, photoUrl == null);

        Task updatedFlow = activity.auth.f.M(profileUpdates);

        return AppDatabases.whenAll(userDataWritten, updatedFlow);
    }

    /**
     * Finishing the form keeps back navigation from returning to it once the keychain is open.
     */
    public static void goToKeychain(NewUserFormActivity activity) {
        activity.startActivity(KeychainActivity.createIntent(activity));
        activity.finish();
    }

    /**
     * Runs the upload off the main thread; the weak reference lets the form be collected while the
     * task runs, and both the background step and onPostExecute check for that.
     */
    public static class UploadUserDataTask extends AsyncTask<Void, Void, Exception> {

        public WeakReference<NewUserFormActivity> activityRef;

        public UploadUserDataTask(NewUserFormActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Exception doInBackground(Void... voids) {

            try {
                NewUserFormActivity newUserFormActivity = activityRef.get();
                // A collected form has nothing to upload; the null result then finds no activity
                // in onPostExecute either.
                if (newUserFormActivity == null) {
                    return null;
                }
                // Upload images to Firebase Storage
                Task imageUrlsTaskDone = NewUserFormActivity.uploadImages(newUserFormActivity);
                // Blocks this background thread for up to 45 seconds; the value await returns is
                // cast to an Exception, and null is taken as success.
                Exception uploadImagesFailed =
                        (Exception)AppDatabases.await(imageUrlsTaskDone, 45, TimeUnit.SECONDS);

                // Store user data to Firebase Database
                if (uploadImagesFailed == null) {
                    Task userDataSaved = NewUserFormActivity.saveUserData(newUserFormActivity);
                    AppDatabases.await(userDataSaved, 45, TimeUnit.SECONDS);
                }

                return uploadImagesFailed;

            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                return e;
            }
        }

        @Override
        public void onPostExecute(Exception e) {

            // Runs on the UI thread. It reports the error in a snackbar, or shows the success
            // dialog whose action opens the keychain. A form already collected gets neither.
            NewUserFormActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Removes the uploading dialog from the save step before either outcome is shown.
            activity.dismissDialog();
            if (e != null) {
                showError(activity, e.getLocalizedMessage());
            } else {
                // The dialog's callback runs goToKeychain, so after a successful save the form
                // closes only from this dialog.
                activity.showStatusDialog(91, "", "", () -> {
                    goToKeychain(activity);
                });
            }
        }
    }

}
