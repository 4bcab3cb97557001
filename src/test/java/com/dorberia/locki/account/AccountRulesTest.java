/*
 * Covers the refusals and side paths of the account screens, reusing AccountJobsTest's helpers and
 * its DEVICE id. Each test starts from the seed loaded in setUp and drives a screen. It then
 * checks error texts, Snackbar messages, what was or was not stored, and which activity started.
 * tearDown advances the clock four seconds, so a Snackbar or click debounce from one test doesn't
 * affect the next.
 */
package com.dorberia.locki.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.dorberia.locki.R;
import com.dorberia.locki.activities.AuthPickerActivity;
import com.dorberia.locki.activities.ConfirmationCodeActivity;
import com.dorberia.locki.activities.EditProfileActivity;
import com.dorberia.locki.activities.NewUserFormActivity;
import com.dorberia.locki.activities.PhoneVerificationActivity;
import com.dorberia.locki.activities.SigninActivity;
import com.dorberia.locki.extensions.BaseActivity;
import com.dorberia.locki.utils.AppDatabases;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import seed.Seed;

import static com.dorberia.locki.account.AccountJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the sign-in, phone, new-user and profile jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() {
        Seed.load("stubs/seed.json");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // Runs Lottie's parsing on the calling thread, so status-dialog animations load
        // synchronously; the status dialog test relies on this.
        com.airbnb.lottie.LottieTask.EXECUTOR = (Executor) Runnable::run;
    }

    @After
    public void tearDown() {
        idleFor(4);
    }

    @Test
    public void signInMarksEmptyFieldsAndShowsAWrongPassword() {
        // Empty fields are refused before any sign-in attempt, and each layout gets its own error.
        SigninActivity signin = signIn("", "");
        assertEquals("Obligatorio", signin.binding.emailLayout.getError().toString());
        assertEquals("Obligatorio", signin.binding.passwordLayout.getError().toString());

        signin = signIn("ana@example.com", "otra");
        // A valid e-mail clears that field's error. The failed attempt shows as a Snackbar, the
        // form container is visible again for a retry, and nothing starts.
        assertNull(signin.binding.emailLayout.getError());
        assertTrue(snackbar(signin).startsWith("La contraseña no es válida"));
        assertEquals(View.VISIBLE, signin.binding.container.getVisibility());
        assertNull(shadowOf(signin).getNextStartedActivity());
    }

    @Test
    public void signInAsksBeforeTakingAnotherDevicesRecordAndGoesOnByProfile() {
        // carla's record is held by another logged-in device: cancel signs out and keeps it there
        SigninActivity signin = signIn("carla@example.com", "carla12345");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling is expected to sign out, start nothing and leave the stored device id as the
        // other device's.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(FirebaseAuth.getInstance().f);
        assertNull(shadowOf(signin).getNextStartedActivity());
        assertEquals("device-carla-anterior", read("users/uid-carla/instance/id"));

        // confirm claims it; carla has no profile yet, so the new-user form follows
        signin = signIn("carla@example.com", "carla12345");
        // Confirming replaces the stored id with DEVICE before the next screen starts.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertStarted(signin, NewUserFormActivity.class);
        assertEquals(DEVICE, read("users/uid-carla/instance/id"));

        // beto has a profile but no phone number
        assertStarted(signIn("beto@example.com", "beto12345"), PhoneVerificationActivity.class);
    }

    @Test
    public void confirmationRejectsAWrongCodeResendsCancelsAndGoesBackToTheNumber() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("beto@example.com", "beto12345");
        PhoneVerificationActivity phone = start(PhoneVerificationActivity.class,
                new Intent().putExtra("extra_phone_number", "5533334444"));
        click(phone.findViewById(R.id.phone_verification_send_button));
        assertTrue(phone.mPhoneNumberTextInputLayout.getError().toString().contains("E.164"));
        ((EditText) phone.findViewById(R.id.phone_verification_number)).setText("+525533334444");
        click(phone.findViewById(R.id.phone_verification_send_button));
        Intent sent = assertStarted(phone, ConfirmationCodeActivity.class);

        ConfirmationCodeActivity confirm = start(ConfirmationCodeActivity.class, sent);
        confirm.mConfirmationCodeEditText.setText("111111");
        click(confirm.mSubmitConfirmationButton);
        // A rejected code shows a Snackbar and stores no phone number.
        assertTrue(snackbar(confirm).startsWith("El código de verificación no es válido"));
        assertNull(read("users/uid-beto/data/phoneNumber"));

        // Sixteen seconds carry the clock past the resend countdown, after which the resend link
        // shows.
        idleFor(16);
        assertEquals(View.VISIBLE, confirm.mResendCodeTextView.getVisibility());
        click(confirm.mResendCodeTextView);
        // Resending replaces the verification id with the second one issued, hides the link and
        // restarts the countdown at 15 s.
        assertEquals("verification-2", confirm.verificationId);
        assertEquals(View.GONE, confirm.mResendCodeTextView.getVisibility());
        assertEquals("Reenviar código en 15 s", confirm.mCountDownTextView.getText().toString());
        idleFor(16);
        assertEquals(View.VISIBLE, confirm.mResendCodeTextView.getVisibility());

        // Tapping the shown number goes back to phone verification with that number as the extra.
        click(confirm.mPhoneNumberTextView);
        Intent back = assertStarted(confirm, PhoneVerificationActivity.class);
        assertEquals("+525533334444", back.getStringExtra("extra_phone_number"));

        // Cancel clears the stored FCM token to an empty string, signs out and returns to the
        // picker.
        click(confirm.findViewById(R.id.confirmation_code_cancel));
        assertEquals("", read("users/uid-beto/instance/fcmRegistrationToken"));
        assertNull(FirebaseAuth.getInstance().f);
        assertStarted(confirm, AuthPickerActivity.class);
    }

    @Test
    public void newUserFormMarksEachMissingItemAndHomeSignsOut() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("carla@example.com", "carla12345");
        connected(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewUserFormActivity form = start(NewUserFormActivity.class, NewUserFormActivity.createIntent(RuntimeEnvironment.getApplication()));
        form.mNameInputEditText.setText("Carla");
        // Only the name is filled in, so save marks each of the other three missing items and
        // writes no data.
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Información incompleta", snackbar(form));
        assertNull(form.mNameTextInputLayout.getError());
        assertEquals("Obligatorio", form.mLastNameTextInputLayout.getError().toString());
        assertEquals("Obligatorio", form.mProfilePictureError.getText().toString());
        assertEquals("Obligatorio", form.mIdPictureError.getText().toString());
        assertNull(read("users/uid-carla/data"));

        // Home also signs out. The device record is marked as not logged, with an empty id, before
        // the picker starts.
        shadowOf(form).clickMenuItem(android.R.id.home);
        idle();
        assertEquals(Boolean.FALSE, read("users/uid-carla/instance/logged"));
        assertEquals("", read("users/uid-carla/instance/id"));
        assertNull(FirebaseAuth.getInstance().f);
        assertStarted(form, AuthPickerActivity.class);
    }

    @Test
    public void anUploadThatEndsAfterItsFormWasCollectedEndsQuietly() {
        // The task holds the form weakly; a collected form reads as null.
        new NewUserFormActivity.UploadUserDataTask(null).onPostExecute(null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProfileFillsFromBothLayoutsVerifiesEmailAndUpdatesPhone() throws Exception {
        // beto's data lacks the pictures, which the older layout keeps one level up; the seed stores them
        FirebaseAuth.getInstance().signInWithEmailAndPassword("beto@example.com", "beto12345");
        EditProfileActivity edit = start(EditProfileActivity.class, EditProfileActivity.createIntent(RuntimeEnvironment.getApplication()));
        assertEquals("Ruiz", edit.mLastNameInputEditText.getText().toString());
        assertEquals(0x3F51B5, picture(edit.mProfilePictureImageView));
        assertEquals(0x009688, picture(edit.mIdPictureImageView));
        assertEquals(View.VISIBLE, edit.mVerifyButton.getVisibility());
        click(edit.mVerifyButton);
        assertEquals("[beto@example.com]", FirebaseAuth.getInstance().sentVerificationEmails.toString());
        click(edit.findViewById(R.id.edit_update_phone_number_button));
        Intent phone = assertStarted(edit, PhoneVerificationActivity.class);
        assertEquals("EditProfileActivity", phone.getStringExtra("extra_source"));

        // carla's profile only in the older layout, with no data entry
        Map<String, Object> older = new HashMap<>();
        older.put("name", "Carla");
        older.put("lastName", "Méndez");
        older.put("idPictureURL", "https://storage.example.com/users/uid-carla/idPicture.jpg");
        // The map is written at the user's node, not under data, so the screen must fall back to
        // the older layout. Its "idPictureURL" key, with capital URL, is still expected to fill
        // idPictureUrl.
        AppDatabases.getDatabase().a().h("users").h("uid-carla").k(older, null);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("carla@example.com", "carla12345");
        edit = start(EditProfileActivity.class, EditProfileActivity.createIntent(RuntimeEnvironment.getApplication()));
        assertEquals("Carla", edit.mNameInputEditText.getText().toString());
        assertEquals("https://storage.example.com/users/uid-carla/idPicture.jpg", edit.idPictureUrl);
        // No profile picture key was written, so that URL stays null.
        assertNull(edit.profilePictureUrl);

        // An account made by phone has no e-mail to verify.
        FirebaseAuth.getInstance().signOut();
        PhoneVerificationActivity phoneSignIn = start(PhoneVerificationActivity.class, null);
        ((EditText) phoneSignIn.findViewById(R.id.phone_verification_number)).setText("+525533334444");
        click(phoneSignIn.findViewById(R.id.phone_verification_send_button));
        ConfirmationCodeActivity confirm = start(ConfirmationCodeActivity.class, assertStarted(phoneSignIn, ConfirmationCodeActivity.class));
        confirm.mConfirmationCodeEditText.setText("654321");
        click(confirm.mSubmitConfirmationButton);
        edit = start(EditProfileActivity.class, EditProfileActivity.createIntent(RuntimeEnvironment.getApplication()));
        // For an account made by phone, verification fails with a Snackbar, and the list of sent
        // e-mails still holds only the earlier address.
        click(edit.mVerifyButton);
        assertEquals("No se pudo enviar el correo de verificación", snackbar(edit));
        assertEquals("[beto@example.com]", FirebaseAuth.getInstance().sentVerificationEmails.toString());
    }

    @Test
    public void editProfileSaveNeedsAChangeAConnectionAndANonEmptyName() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@example.com", "ana12345");
        EditProfileActivity edit = start(EditProfileActivity.class, EditProfileActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The verify button is hidden for this account.
        assertEquals(View.GONE, edit.mVerifyButton.getVisibility());
        edit.mNameInputEditText.setText("Anita");
        // connected hasn't been set in this test, and save is expected to stop at the connection
        // check before any other check.
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertEquals("Sin conexión a internet", snackbar(edit));

        connected(true);
        // A name equal to the stored one counts as no change.
        edit.mNameInputEditText.setText("Ana");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertEquals("Haz algún cambio para actualizar tu perfil", snackbar(edit));

        // An empty name fails field validation; the stored name stays, and the activity keeps
        // running.
        edit.mNameInputEditText.setText("");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertEquals("Escribe tu nombre", edit.mNameTextInputLayout.getError().toString());
        assertEquals("Información incompleta", snackbar(edit));
        assertEquals("Ana", read("users/uid-ana/data/name"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void statusDialogLoadsEachRawAnimationAndCallsBackWhenTheSuccessEnds() {
        BaseActivity activity = start(PhoneVerificationActivity.class, null);
        boolean[] called = new boolean[1];
        // Each status type is shown in turn on the same activity, and only 91 gets a callback.
        for (int type : new int[]{90, 92, 91}) {
            activity.showStatusDialog(type, "Título", "", type == 91 ? () -> called[0] = true : null);
            // Three seconds let a non-looping animation reach its end and dismiss its dialog.
            idleFor(3);
            // the loading ring loops until dismissed
            assertEquals(type == 90, activity.currentDialog.a.isShowing());
            // Each type's composition is expected to be set already, which the synchronous Lottie
            // executor from setUp allows without waiting.
            assertNotNull(((LottieAnimationView) activity.currentDialog.a.c).getComposition());
        }
        // The callback given with 91 ran when its animation ended, and the last dialog is no
        // longer showing.
        assertTrue(called[0]);
        assertFalse(activity.currentDialog.a.isShowing());
    }
}
