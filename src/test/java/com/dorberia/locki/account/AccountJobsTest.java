/*
 * Drives each account screen in Robolectric against the seeded data: from the intent or screen
 * that opens it, through to the next started activity and the values stored afterwards. setUp
 * loads the seed, fixes ANDROID_ID and makes Lottie synchronous. tearDown advances the clock, so
 * Snackbars and click debouncing don't carry into the next test. The static helpers start
 * activities, tap views, answer picture choosers, read stored values by path and read Snackbar
 * text, and AccountRulesTest imports them. Most helpers idle the main looper themselves, so
 * assertions made right after them see finished work.
 */
package com.dorberia.locki.account;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorberia.locki.R;
import com.dorberia.locki.activities.AboutActivity;
import com.dorberia.locki.activities.AuthPickerActivity;
import com.dorberia.locki.activities.ConfirmationCodeActivity;
import com.dorberia.locki.activities.EditProfileActivity;
import com.dorberia.locki.activities.HelpActivity;
import com.dorberia.locki.activities.KeychainActivity;
import com.dorberia.locki.activities.NewUserFormActivity;
import com.dorberia.locki.activities.PhoneVerificationActivity;
import com.dorberia.locki.activities.SigninActivity;
import com.dorberia.locki.utils.AppDatabases;
import com.novoda.merlin.MerlinService;
import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.Task;
import d.h.d.m.a_2;
import d.h.d.m.DatabaseReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import seed.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The six jobs of the sign-in, phone, new-user, profile, About and Help screens, each from where the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The ANDROID_ID that setUp installs. The sign-in flows store it as the device record's id, so
     * assertions compare against it.
     */
    static final String DEVICE = "device-prueba";

    @Before
    public void setUp() {
        // Loaded before every test, since each test reads and writes the seeded accounts.
        Seed.load("stubs/seed.json");
        // Set before any activity reads it, so the device id that sign-in writes equals DEVICE.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // Lottie parses its raw files on this executor; run it at once so the status dialogs play
        com.airbnb.lottie.LottieTask.EXECUTOR = (Executor) Runnable::run;
    }

    /** Lets a shown Snackbar time out (Robolectric drops its pending timeout between tests) and ButterKnife's click debounce re-enable. */
    @After
    public void tearDown() {
        idleFor(4);
    }

    @Test
    public void startShowsTheTwoWaysInOrOpensTheKeychain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.dorberia.locki");
        // Registers the binder of a set-up MerlinService, so the picker's bind to that service
        // gets a connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MerlinService.class),
                Robolectric.setupService(MerlinService.class).onBind(null));
        Activity picker = Robolectric.buildActivity(AuthPickerActivity.class, launch).setup().get();
        // The idle lets the picker's startup work run; the assertion after it expects "connected"
        // to be stored as true by then.
        idle();
        // The launcher keeps "connected", which the new-user form reads before the keychain runs.
        assertTrue(app.getSharedPreferences("global_data", Context.MODE_PRIVATE).getBoolean("connected", false));
        click(picker.findViewById(R.id.auth_picker_email_button));
        assertStarted(picker, SigninActivity.class);
        // A fresh picker is built, since the first one has already started an activity and
        // assertStarted consumed that intent.
        picker = Robolectric.buildActivity(AuthPickerActivity.class, launch).setup().get();
        click(picker.findViewById(R.id.auth_picker_phone_button));
        assertStarted(picker, PhoneVerificationActivity.class);

        // Signed in before the picker is built, so the picker goes straight to the keychain and
        // finishes itself without any button being tapped.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@example.com", "ana12345");
        picker = Robolectric.buildActivity(AuthPickerActivity.class, launch).setup().get();
        assertStarted(picker, KeychainActivity.class);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void emailSignInClaimsTheDeviceRecordAndOpensTheKeychain() {
        SigninActivity signin = signIn("ana@example.com", "ana12345");
        assertStarted(signin, KeychainActivity.class);
        // Sign-in marks the device record: logged becomes true and id becomes the ANDROID_ID set
        // in setUp.
        assertEquals(Boolean.TRUE, read("users/uid-ana/instance/logged"));
        assertEquals(DEVICE, read("users/uid-ana/instance/id"));
    }

    @Test
    public void phoneCodeSavesTheNumberAndOpensTheKeychain() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("beto@example.com", "beto12345");
        Activity phone = start(PhoneVerificationActivity.class, null);
        ((EditText) phone.findViewById(R.id.phone_verification_number)).setText("+525533334444");
        click(phone.findViewById(R.id.phone_verification_send_button));
        Intent sent = assertStarted(phone, ConfirmationCodeActivity.class);
        assertEquals("+525533334444", sent.getStringExtra("extra_phone_number"));

        ConfirmationCodeActivity confirm = start(ConfirmationCodeActivity.class, sent);
        // "654321" is the code the confirmation accepts; AccountRulesTest shows "111111" being
        // rejected.
        confirm.mConfirmationCodeEditText.setText("654321");
        click(confirm.mSubmitConfirmationButton);
        // The number is stored right after the tap, but the keychain only starts once the clock
        // moves below.
        assertEquals("+525533334444", read("users/uid-beto/data/phoneNumber"));
        // Three seconds of clock time let the delayed start of the keychain run.
        idleFor(3);
        assertStarted(confirm, KeychainActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newUserUploadsBothPicturesSavesTheDataAndOpensTheKeychain() throws Exception {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("carla@example.com", "carla12345");
        connected(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The upload task blocks its thread on tasks that end on the main looper: run it on a
        // thread of the test's own and the main looper until that thread's work is done.
        ExecutorService uploads = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(uploads);
        NewUserFormActivity form = start(NewUserFormActivity.class, NewUserFormActivity.createIntent(RuntimeEnvironment.getApplication()));
        // Distinct colours, so picture() can tell which image ended up in which view.
        pick(form, R.id.new_profile_picture_imageView, 0xE53935);
        pick(form, R.id.new_id_picture_button, 0x43A047);
        form.mNameInputEditText.setText("Carla");
        form.mLastNameInputEditText.setText("Méndez");
        shadowOf(form).clickMenuItem(R.id.action_save);
        // shutdown lets the queued work finish but accepts no more. The loop then waits in 10 ms
        // slices and idles the main looper between them, because the upload thread waits on tasks
        // that complete there; waiting without idling would hang.
        uploads.shutdown();
        while (!uploads.awaitTermination(10, TimeUnit.MILLISECONDS)) {
            idle();
        }
        // Runs whatever the finished upload posted back to the main looper, such as onPostExecute,
        // before the stored data is checked.
        idle();
        assertEquals("Carla", read("users/uid-carla/data/name"));
        // Only the file name is checked, since the rest of the URL comes from storage.
        assertTrue(((String) read("users/uid-carla/data/idPictureUrl")).contains("idPicture.jpg"));
        // The display name joins the first and last names with one space.
        assertEquals("Carla Méndez", FirebaseAuth.getInstance().accounts.get("uid-carla").get("displayName"));
        idleFor(3);
        assertStarted(form, KeychainActivity.class);

        // Edit profile shows the uploaded pictures.
        EditProfileActivity edit = start(EditProfileActivity.class, EditProfileActivity.createIntent(RuntimeEnvironment.getApplication()));
        assertEquals(0xE53935, picture(edit.mProfilePictureImageView));
        assertEquals(0x43A047, picture(edit.mIdPictureImageView));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProfileSavesAChangedNameAndPictureAndCloses() throws Exception {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@example.com", "ana12345");
        connected(true);
        EditProfileActivity edit = start(EditProfileActivity.class, EditProfileActivity.createIntent(RuntimeEnvironment.getApplication()));
        assertEquals("Ana", edit.mNameInputEditText.getText().toString());
        assertEquals("+525511112222", edit.mPhoneNumberTextView.getText().toString());
        picture(edit.mProfilePictureImageView); // the stored picture shows, and Glide keeps it
        edit.mNameInputEditText.setText("Ana María");
        // Only the first name and the picture change; the last name is expected to stay as stored.
        pick(edit, R.id.edit_profile_picture_imageView, 0xE53935);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        idle();
        assertEquals("Ana María", read("users/uid-ana/data/name"));
        assertEquals("López", read("users/uid-ana/data/lastName"));
        idleFor(3);
        // The activity finishes only after the clock has moved, hence idleFor first.
        assertTrue(edit.isFinishing());
        assertEquals("Ana María López", FirebaseAuth.getInstance().accounts.get("uid-ana").get("displayName"));

        // Opened again, it shows the picture just saved.
        edit = start(EditProfileActivity.class, EditProfileActivity.createIntent(RuntimeEnvironment.getApplication()));
        assertEquals(0xE53935, picture(edit.mProfilePictureImageView));
    }

    @Test
    public void aboutOpensTheConfiguredLinksAndHelpOpensAConversation() {
        AboutActivity about = start(AboutActivity.class, AboutActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The version name is expected with a "v" prefix.
        assertEquals("v1.5.2", about.mVersionNameTextView.getText().toString());
        for (String url : new String[]{"https://www.example.com/privacidad", "https://www.example.com/"}) {
            // Each link gets a resolvable browser activity, so its VIEW intent has somewhere to
            // go. The assertions below then expect each button to start that intent with the exact
            // URL.
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
        click(about.findViewById(R.id.privacy_policy_button));
        // getNextStartedActivity consumes each intent, so the second call sees the second link.
        assertEquals("https://www.example.com/privacidad", shadowOf(about).getNextStartedActivity().getDataString());
        click(about.findViewById(R.id.website_button));
        assertEquals("https://www.example.com/", shadowOf(about).getNextStartedActivity().getDataString());

        Activity help = start(HelpActivity.class, null);
        click(help.findViewById(R.id.help_send_message_button));
        // Only checks that some toast appeared, not its text.
        assertNotNull(ShadowToast.getLatestToast());
    }

    // Helpers shared with AccountRulesTest.

    static SigninActivity signIn(String email, String password) {
        // Types both fields and taps submit. The tap's idle runs the sign-in, and callers read the
        // resulting dialog, errors or started activity from the returned activity.
        SigninActivity signin = start(SigninActivity.class, SigninActivity.createIntent(RuntimeEnvironment.getApplication()));
        signin.binding.emailInput.setText(email);
        signin.binding.passwordInput.setText(password);
        click(signin.binding.submitButton);
        return signin;
    }

    /** Taps a view and lets its work (and ButterKnife's click debounce) run. */
    static void click(View view) {
        view.performClick();
        // idle runs only the work already due; anything the click delays needs idleFor.
        idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create and resume and makes the window visible. The idle
        // then runs what those steps posted, such as the first database reads.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static Intent assertStarted(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls check the
        // starts in order. The class is compared by name, and the intent is returned so callers
        // can check its extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static void idle() {
        // Runs only the tasks already due; nothing scheduled for later runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        // Moves the looper clock forward, so delayed posts such as countdowns, timed starts and
        // Snackbar timeouts run. For example, idleFor(16) carries a 15-second countdown past its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void connected(boolean connected) {
        RuntimeEnvironment.getApplication().getSharedPreferences("global_data", Context.MODE_PRIVATE)
                .edit().putBoolean("connected", connected).commit();
    }

    /** Taps a picture view or button and answers its chooser with a picked gallery file of one colour. */
    static void pick(Activity activity, int viewId, int colour) throws Exception {
        click(activity.findViewById(viewId));
        // The click is expected to start a chooser for a result, and that request is answered
        // below.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("picture", ".png");
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // ORing with 0xFF000000 makes the colour opaque, so 0xE53935 is drawn as 0xFFE53935;
        // picture() masks the alpha off again before comparing.
        bitmap.eraseColor(0xFF000000 | colour);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the chooser's request with RESULT_OK and the temp file's Uri, as a gallery pick
        // would.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    /**
     * The colour in the middle of the picture that Glide puts in the view (it empties the view when
     * it starts, and decodes on its own threads).
     */
    static int picture(ImageView view) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart, for about five seconds. It idles the main looper
        // each time so that Glide's result can be delivered to the view.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples the centre pixel, (8, 8) for a 16 by 16 image; masking with 0xFFFFFF drops the
        // alpha byte.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    /** The stored value at a database path, or null. */
    static Object read(String path) {
        // Starts from the reference given by a() and applies h once per segment, so a path of four
        // segments gives four calls.
        DatabaseReference reference = AppDatabases.getDatabase().a();
        for (String key : path.split("/")) {
            reference = reference.h(key);
        }
        Task<a_2> value = AppDatabases.readValue(reference);
        // Idles first so the read can complete; getResult throws IllegalStateException while the
        // task is still pending.
        idle();
        return value.getResult().a.a.getValue();
    }

    /**
     * The text of the Snackbar shown on the activity, or null. Then lets it time out, so the next
     * one shows at once: Material holds a Snackbar waiting for the current one only weakly, and a
     * garbage collection in between loses it.
     */
    static String snackbar(Activity activity) {
        // Idles first so that a Snackbar queued by the last action is on screen before its text
        // view is looked up.
        idle();
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        String shown = text == null ? null : ((TextView) text).getText().toString();
        idleFor(4);
        return shown;
    }
}
