/*
 * Robolectric tests that drive each keychain job end to end against the seeded stub database and
 * the stub GraphQL server, starting from the keychain as AuthPickerActivity opens it. Every test
 * calls open to sign in and build the activities, then clicks views, sends intents or runs
 * services by hand, and checks database paths, shared preferences, notifications or started
 * intents. setUp reloads the seed and moves io and Lottie work onto the main looper, so settle
 * drains all pending work. tearDown advances the clock and restores the io scheduler.
 * KeychainRulesTest imports the static helpers at the bottom of this class, so their signatures
 * are shared.
 */
package com.dorberia.locki.keychain;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.locki.R;
import com.dorberia.locki.activities.AboutActivity;
import com.dorberia.locki.activities.AddVisitorFormActivity;
import com.dorberia.locki.activities.AuthPickerActivity;
import com.dorberia.locki.activities.CustomerActivity;
import com.dorberia.locki.activities.DialogActivity;
import com.dorberia.locki.activities.EditProfileActivity;
import com.dorberia.locki.activities.HelpActivity;
import com.dorberia.locki.activities.KeychainActivity;
import com.dorberia.locki.activities.PaymentsActivity;
import com.dorberia.locki.broadcastReceivers.GeofenceNotificationBroadcastReceiver;
import com.dorberia.locki.extensions.BaseActivity;
import com.dorberia.locki.services.GeofenceNotificationActionJobIntentService;
import com.dorberia.locki.services.GeofenceTransitionsJobIntentService;
import com.dorberia.locki.services.MyFirebaseMessagingService;
import com.dorberia.locki.services.NotificationActionJobIntentService;
import com.dorberia.locki.utils.AppDatabases;
import com.google.firebase.auth.FirebaseAuth;
import com.novoda.merlin.MerlinService;

import androidx.fragment.app.DialogFragment;

import app.dialog.CommunityListDialog;
import billing.model.PaymentPlace;
import d.h.a.b.h.GeofencingClient;
import d.h.d.m.a_2;
import d.h.d.m.DatabaseReference;
import com.google.android.gms.tasks.Task;
import graphql.GraphqlServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import seed.Seed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The keychain's nine jobs, each from the keychain as AuthPickerActivity opens it for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class KeychainJobsTest {

    /**
     * open writes this as the ANDROID_ID, so it is the id the app stores in a user's instance
     * record; KeychainRulesTest compares stored records against it.
     */
    static final String DEVICE = "device-prueba";

    @Before
    public void setUp() {
        // The seed is reloaded before every test, so log entries, removed places and sign-outs
        // from one test never reach the next.
        Seed.load("stubs/seed.json");
        // Must run before open; otherwise io work would be scheduled on other threads and settle
        // would not wait for it.
        workOnMainThread();
    }

    @After
    public void tearDown() {
        endTest();
    }

    @Test
    public void keychainShowsKeyCardsAndTheUnpaidPlacesErrorCard() {
        KeychainActivity keychain = open("ana@example.com", "ana12345");
        // Three cards: the two Los Pinos keys plus the error card for the unpaid Robles lobby key.
        assertEquals(3, keychain.binding.recyclerView.getChildCount());
        View pluma = card(keychain, "Pluma principal");
        assertEquals("abrir", text(pluma, R.id.elementary_button));
        assertEquals("cerrar", text(pluma, R.id.middle_button));
        // Only the barrier key has a second button; the pedestrian door's middle layout is hidden
        // instead of left empty.
        assertEquals(View.GONE, card(keychain, "Puerta peatonal").findViewById(R.id.middle_autoFitLayout).getVisibility());
        View lobby = card(keychain, "Puerta del lobby");
        assertEquals("Falta de pago", text(lobby, R.id.error_title_textView));
        // The subscription button shows here because of the seeded clan status; KeychainRulesTest
        // shows that it hides once that status marks locki as paid.
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.card_action_button).getVisibility());
        assertEquals(View.VISIBLE, keychain.membersButton.getVisibility());
        assertEquals(View.GONE, keychain.emptyView.getVisibility());
        // What DialogActivity reads of each key ("key_data") is checked through DialogActivity below.
        assertEquals("uid-ana", global().getString("userUid", null));
    }

    @Test
    public void aKeysButtonLogsTheOpeningWithItsAction() {
        KeychainActivity keychain = open("ana@example.com", "ana12345");
        // The middle button must log the action "middle", and only must find exactly one entry
        // under the site's app log.
        card(keychain, "Pluma principal").findViewById(R.id.middle_button).performClick();
        // Drains the log write and the status dialog that follows it.
        settle();
        Map<String, Object> entry = only(read("places/place-pinos/log/site-entrada/app"));
        assertEquals("middle", entry.get("action"));
        assertEquals("key-pluma", entry.get("key"));
        assertEquals("uid-ana", entry.get("user"));
        assertEquals("Abriendo la pluma...", title(keychain));
    }

    @Test
    public void theErrorCardsButtonOpensTheCustomerWithThePlacesBillingData() {
        KeychainActivity keychain = open("ana@example.com", "ana12345");
        // The error card's button must carry the place's billing data into CustomerActivity, as
        // the extras below check.
        card(keychain, "Puerta del lobby").findViewById(R.id.card_action_button).performClick();
        settle();
        Intent customer = started(keychain, CustomerActivity.class);
        assertEquals("place-robles", customer.getStringExtra("placeId"));
        assertEquals("clan-robles", customer.getStringExtra("clanId"));
        assertEquals("Torre Robles", customer.getStringExtra("placeName"));
        PaymentPlace place = (PaymentPlace) customer.getSerializableExtra("paymentPlace");
        assertEquals("cus_ana", place.customer);
        assertEquals("acct_robles", place.getConnectedAccount());
        assertTrue(place.getBillingProducts().containsKey("prod_acceso"));
    }

    @Test
    public void membersPickAPlaceAndSendAVisitorsPass() throws Exception {
        KeychainActivity keychain = open("ana@example.com", "ana12345");
        keychain.membersButton.performClick();
        settle();
        // The dialog is found by its tag, so CommunityListDialog.TAG must match the tag the
        // keychain shows it with.
        DialogFragment dialog = (DialogFragment) keychain.getSupportFragmentManager().findFragmentByTag(CommunityListDialog.TAG);
        RecyclerView places = dialog.getView().findViewById(R.id.community_list_recyclerView);
        // Robolectric does not lay out a dialog's list by itself; without measuring and laying out
        // at 480 by 400 the list has no child views and getChildCount would be 0.
        places.measure(0, 0);
        places.layout(0, 0, 480, 400);
        // Only one place is offered to pick for a visitor, Los Pinos.
        assertEquals(1, places.getChildCount());
        assertEquals("Residencial Los Pinos", ((TextView) places.getChildAt(0).findViewById(R.id.text)).getText().toString());
        // Clicking the row starts AddVisitorFormActivity; that started intent is used to build the
        // form below.
        places.getChildAt(0).performClick();

        AddVisitorFormActivity form = Robolectric.buildActivity(AddVisitorFormActivity.class,
                started(keychain, AddVisitorFormActivity.class)).setup().get();
        form.nameEditText.setText("Luis");
        form.lastNameEditText.setText("Pérez");
        form.phoneEditText.setText("5512345678");
        form.findViewById(R.id.visitor_submit_button).performClick();
        // The pass is sent and the "Enviado" dialog shown over several looper rounds, so the test
        // settles until the form finishes, giving up after 100 rounds instead of hanging.
        for (int i = 0; i < 100 && !form.isFinishing(); i++) {
            settle();
        }
        // GraphqlServer keeps every pass it received; the first one must carry the picked place,
        // its clan and the signed-in host.
        Map<String, Object> pass = GraphqlServer.passes().get(0);
        assertEquals("Luis", pass.get("visitorName"));
        assertEquals("clan-pinos", pass.get("clanId"));
        assertEquals("uid-ana", pass.get("hostId"));
        assertEquals("place-pinos", pass.get("placeId"));
        assertEquals("Enviado", title(form));
        assertTrue(form.isFinishing());
    }

    @Test
    public void anotherLoggedInDeviceForcesTheSignOut() {
        // In carla's seed another device is logged in, so opening the keychain shows the alert at
        // once.
        KeychainActivity keychain = open("carla@example.com", "carla12345");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // Confirming the alert signs out and returns to AuthPickerActivity.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        started(keychain, AuthPickerActivity.class);
        assertNull(FirebaseAuth.getInstance().f);
        // The stored instance id stays the other device's: a forced sign-out leaves that record
        // alone, unlike the claim in KeychainRulesTest.
        assertEquals("device-carla-anterior", read("users/uid-carla/instance/id"));
        assertNull(global().getString("userUid", null));
    }

    @Test
    public void dialogActivityLogsTheKeysOpeningWhenConnected() {
        open("ana@example.com", "ana12345");
        // DialogActivity checks this flag before it logs; open leaves it true.
        assertTrue(global().getBoolean("connected", false));
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class,
                new Intent().putExtra("identifier", "key-peatonal")).setup().get();
        settle();
        Map<String, Object> entry = only(read("places/place-pinos/log/site-entrada/app"));
        // The pedestrian door has only its elementary button, so that is the action logged.
        assertEquals("elementary", entry.get("action"));
        assertEquals("key-peatonal", entry.get("key"));
        assertEquals("Abriendo la puerta...", title(dialog));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void enteringTheZoneNotifiesAndItsActionOpensTheDialog() throws Exception {
        open("ana@example.com", "ana12345");
        Application app = RuntimeEnvironment.getApplication();
        // Only the barrier key has a geofence registered.
        assertEquals(List.of("key-pluma"), List.copyOf(GeofencingClient.registered().keySet()));

        // 1 is the enter transition and 2 the exit one, as in Geofence's transition constants.
        assertTrue(GeofencingClient.reportTransition("key-pluma", 1, null));
        settle();
        // The reported transition arrives as the latest broadcast; its work is handed straight to
        // the job service, since Robolectric does not run enqueued JobIntentService work.
        Robolectric.setupService(GeofenceTransitionsJobIntentService.class).onHandleWork(lastBroadcast());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Has llegado a la pluma de:", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Pluma principal", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("geofence_notifications", shown.getChannelId());

        // Sending the action's PendingIntent must broadcast to
        // GeofenceNotificationBroadcastReceiver; its work is then run by hand as above.
        shown.actions[0].actionIntent.send();
        settle();
        Intent action = lastBroadcast();
        assertEquals(GeofenceNotificationBroadcastReceiver.class.getName(), action.getComponent().getClassName());
        Robolectric.setupService(GeofenceNotificationActionJobIntentService.class).onHandleWork(action);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("key-pluma", opened.getStringExtra("identifier"));

        // Leaving the zone takes the notification away.
        assertTrue(GeofencingClient.reportTransition("key-pluma", 2, null));
        settle();
        // The exit transition must cancel the notification shown on entry.
        Robolectric.setupService(GeofenceTransitionsJobIntentService.class).onHandleWork(lastBroadcast());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void theNotificationActionServiceOpensTheDialogForItsKey() {
        open("ana@example.com", "ana12345");
        Application app = RuntimeEnvironment.getApplication();
        // This service reads "extra_identifier" and must pass it on as DialogActivity's
        // "identifier" extra.
        Intent action = new Intent().putExtra("extra_identifier", "key-peatonal");
        // enqueue alone does not run the work under Robolectric, so onHandleWork is then called
        // with the same intent.
        NotificationActionJobIntentService.enqueue(app, action);
        Robolectric.setupService(NotificationActionJobIntentService.class).onHandleWork(action);
        // The started DialogActivity is built so it logs the opening for that key.
        Robolectric.buildActivity(DialogActivity.class, started(app, DialogActivity.class)).setup();
        settle();
        assertEquals("key-peatonal", only(read("places/place-pinos/log/site-entrada/app")).get("key"));
    }

    @Test
    public void pushShowsNotificationsSchedulesTheJobAndStoresTheToken() {
        // Only signs in, without opening the keychain, so the token has a user path to be stored
        // under.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@example.com", "ana12345");
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", "Aviso").putExtra("gcm.notification.body", "Corte de agua");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Aviso", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Corte de agua", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A notification message shows a notification but schedules no job.
        assertFalse(jobRan());

        // A data-only message must schedule the job and add no notification, so the count stays at
        // 1.
        Intent data = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("evento", "visita");
        Robolectric.buildService(MyFirebaseMessagingService.class, data).create().startCommand(0, 2);
        settle();
        assertTrue(jobRan());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-nuevo");
        Robolectric.buildService(MyFirebaseMessagingService.class, token).create().startCommand(0, 3);
        settle();
        assertEquals("token-nuevo", read("users/uid-ana/fcmRegistrationToken"));
        // Storing the token must leave the user's other children in place.
        assertNotNull(read("users/uid-ana/places/place-pinos"));
    }

    @Test
    public void menuOpensEachScreenAndSignsOut() {
        KeychainActivity keychain = open("ana@example.com", "ana12345");
        shadowOf(keychain).clickMenuItem(R.id.action_edit_profile);
        started(keychain, EditProfileActivity.class);
        shadowOf(keychain).clickMenuItem(R.id.action_payments);
        // PaymentsActivity gets every place of the user as the "hashMap" extra, the unpaid Robles
        // place included.
        Map<?, ?> places = (Map<?, ?>) started(keychain, PaymentsActivity.class).getSerializableExtra("hashMap");
        assertEquals(2, places.size());
        assertTrue(places.containsKey("place-robles"));
        shadowOf(keychain).clickMenuItem(R.id.action_about);
        started(keychain, AboutActivity.class);
        shadowOf(keychain).clickMenuItem(R.id.action_help);
        started(keychain, HelpActivity.class);

        shadowOf(keychain).clickMenuItem(R.id.action_sign_out);
        settle();
        started(keychain, AuthPickerActivity.class);
        assertTrue(keychain.isFinishing());
        assertNull(FirebaseAuth.getInstance().f);
        // Sign-out marks the instance as not logged instead of deleting the record.
        assertEquals(false, read("users/uid-ana/instance/logged"));
        assertTrue(keychain.getSharedPreferences("key_data", Context.MODE_PRIVATE).getAll().isEmpty());
        // Both of site-entrada's keys share one status listener, and it is gone after sign-out.
        KeychainRulesTest.write("places/place-pinos/devices/site-entrada/status", Map.of("active", false));
        // The write goes out after sign-out; if the shared status listener were still attached it
        // would add an entry here.
        assertTrue(keychain.deviceStatuses.isEmpty());
    }

    // Helpers shared with KeychainRulesTest.

    /** Signs in, lets AuthPickerActivity open the keychain as the app does, and waits for it to load. */
    static KeychainActivity open(String email, String password) {
        // Signs in, lets AuthPickerActivity open the keychain as the launcher would, and waits for
        // the keychain to finish loading before laying it out.
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // The app binds MerlinService for connectivity; Robolectric only connects bindService when
        // a binder is registered for that component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MerlinService.class),
                Robolectric.setupService(MerlinService.class).onBind(null));
        // Signing in before the picker is built is what makes it start KeychainActivity.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        AuthPickerActivity picker = Robolectric.buildActivity(AuthPickerActivity.class,
                app.getPackageManager().getLaunchIntentForPackage("com.dorberia.locki")).setup().get();
        // The picker only starts the keychain; the test builds it from that started intent.
        KeychainActivity keychain = Robolectric.buildActivity(KeychainActivity.class,
                started(picker, KeychainActivity.class)).setup().get();
        // Runs at least 10 rounds, then keeps going while loading is unfinished, up to 100. A
        // keychain done after 3 rounds still gets 10; one that never finishes stops at 100 without
        // failing.
        for (int i = 0; i < 10 || !keychain.finished && i < 100; i++) {
            settle();
        }
        // Without this fixed 480 by 800 layout the RecyclerView creates no card views, and card
        // and getChildCount would find nothing.
        View root = keychain.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return keychain;
    }

    /** Runs the main looper, on which the GraphQL calls run too (see workOnMainThread). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's io work (GraphQL calls, id tokens) and Lottie's parsing of the status dialogs' raw
     * files run on the main looper: nothing runs on another thread or outlives its test.
     */
    static void workOnMainThread() {
        // Trampoline runs each io task on the calling thread, here the main looper, so one idle
        // runs both the call and its result.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        // Lottie's parsing then runs inline, so no background task is left running.
        com.airbnb.lottie.LottieTask.EXECUTOR = (Executor) Runnable::run;
    }

    /** Lets a shown Snackbar time out (Robolectric drops its pending timeout between tests) and ButterKnife's click debounce re-enable. */
    static void endTest() {
        // Four seconds cover both the Snackbar timeout and the click debounce; with less, a later
        // test could find clicks ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Restores the default io scheduler so the next test's workOnMainThread starts clean.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    static Intent started(android.content.ContextWrapper from, Class<?> type) {
        // Each call pops the next started activity, so calls must follow the order of starts, as
        // in the menu test.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The key card whose name is shown as given. */
    static View card(KeychainActivity keychain, String name) {
        RecyclerView list = keychain.binding.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches a view whose text contains the name, ignoring case, so the
            // first card containing the name wins.
            list.getChildAt(i).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + name);
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The title of the activity's latest status dialog. */
    static String title(BaseActivity activity) {
        return activity.currentDialog.a.f;
    }

    static android.content.SharedPreferences global() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("global_data", Context.MODE_PRIVATE);
    }

    static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Fails with an index error if nothing was broadcast yet.
        return sent.get(sent.size() - 1);
    }

    static boolean jobRan() {
        // The job counts as run once MyJobService logs a "scheduled job" message.
        return ShadowLog.getLogsForTag("MyJobService").stream()
                .anyMatch(log -> log.msg.contains("scheduled job"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> only(Object log) {
        assertNotNull("nothing logged", log);
        Map<String, Object> entries = (Map<String, Object>) log;
        // Exactly one entry must exist; its own key is ignored and its value is returned.
        assertEquals(1, entries.size());
        return (Map<String, Object>) entries.values().iterator().next();
    }

    /** The stored value at a database path, or null. */
    static Object read(String path) {
        DatabaseReference reference = AppDatabases.getDatabase().a();
        // Walks the path one segment at a time, so "users/uid-ana/instance" gives three steps.
        for (String key : path.split("/")) {
            reference = reference.h(key);
        }
        Task<a_2> value = AppDatabases.readValue(reference);
        // Drains the looper so the read task completes; getResult on an unfinished task would
        // throw.
        shadowOf(Looper.getMainLooper()).idle();
        return value.getResult().a.a.getValue();
    }
}
