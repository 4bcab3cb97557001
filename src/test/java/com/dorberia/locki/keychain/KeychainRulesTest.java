/*
 * Robolectric tests for the rules and error paths under the keychain's jobs, using the same seed
 * and the helpers of KeychainJobsTest. write changes the stub database before or after open to set
 * up each case, and dialog builds DialogActivity for one key. The cases are paid, offline and
 * empty places, claiming the device record, place removal, suspended or offline opening and form
 * checks.
 */
package com.dorberia.locki.keychain;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.dorberia.locki.R;
import com.dorberia.locki.activities.AddVisitorFormActivity;
import com.dorberia.locki.activities.DialogActivity;
import com.dorberia.locki.activities.KeychainActivity;
import com.dorberia.locki.utils.AppDatabases;
import com.google.firebase.messaging.FirebaseMessaging;

import d.h.a.b.h.GeofencingClient;
import graphql.GraphqlServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import seed.Seed;

import static com.dorberia.locki.keychain.KeychainJobsTest.DEVICE;
import static com.dorberia.locki.keychain.KeychainJobsTest.card;
import static com.dorberia.locki.keychain.KeychainJobsTest.endTest;
import static com.dorberia.locki.keychain.KeychainJobsTest.global;
import static com.dorberia.locki.keychain.KeychainJobsTest.only;
import static com.dorberia.locki.keychain.KeychainJobsTest.open;
import static com.dorberia.locki.keychain.KeychainJobsTest.read;
import static com.dorberia.locki.keychain.KeychainJobsTest.settle;
import static com.dorberia.locki.keychain.KeychainJobsTest.text;
import static com.dorberia.locki.keychain.KeychainJobsTest.title;
import static com.dorberia.locki.keychain.KeychainJobsTest.workOnMainThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths under the keychain's jobs. */
@RunWith(RobolectricTestRunner.class)
public class KeychainRulesTest {

    @Before
    public void setUp() {
        // The seed is reloaded before every test, so values written by one test never reach the
        // next.
        Seed.load("stubs/seed.json");
        // Must run before open so that settle and the dialog helper drain all pending work.
        workOnMainThread();
    }

    @After
    public void tearDown() {
        endTest();
    }

    @Test
    public void errorCardsOfferTheSubscriptionOnlyWhenLockiIsUnpaidAndNoPlacesShowTheEmptyView() {
        // Marking locki as paid before opening keeps the suspension text but hides the
        // subscription button.
        write("places/place-robles/clans/clan-robles/status", Map.of("locki", true));
        View lobby = card(open("ana@example.com", "ana12345"), "Puerta del lobby");
        assertEquals("El acceso a este lugar está suspendido por falta de pago.", text(lobby, R.id.error_description_textView));
        assertEquals(View.GONE, lobby.findViewById(R.id.card_action_button).getVisibility());

        // Beto's only key has an offline device: an error card without an action, and no members
        // button.
        KeychainActivity beto = open("beto@example.com", "beto12345");
        View porton = card(beto, "Portón");
        assertEquals("Dispositivo sin conexión", text(porton, R.id.error_title_textView));
        assertEquals(View.GONE, porton.findViewById(R.id.card_action_button).getVisibility());
        assertEquals(View.GONE, beto.membersButton.getVisibility());

        // Carla has no places, so the empty view replaces the content.
        KeychainActivity carla = open("carla@example.com", "carla12345");
        assertEquals(View.VISIBLE, carla.emptyView.getVisibility());
        assertEquals(View.GONE, carla.contentView.getVisibility());
        assertEquals(View.GONE, carla.membersButton.getVisibility());
    }

    @Test
    public void theDeviceRecordIsWrittenOrClaimedWhenNoOtherDeviceIsLoggedIn() {
        open("ana@example.com", "ana12345");
        String token = FirebaseMessaging.a().getToken().getResult();
        // A fresh record holds this device, logged true, the app version and the messaging token.
        assertEquals(record(DEVICE, true, "1.5.2", token), read("users/uid-ana/instance"));

        // An older record that is not logged in is claimed without any alert, unlike carla's
        // logged-in one.
        write("users/uid-beto/instance", record("device-anterior", false, "1.0.0", "token-anterior"));
        open("beto@example.com", "beto12345");
        assertEquals(record(DEVICE, true, "1.5.2", token), read("users/uid-beto/instance"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedAccessFlagsFollowEachKeysPlaceWhenThePlacesChange() {
        KeychainActivity keychain = open("ana@example.com", "ana12345");
        Map<String, Object> removed = new HashMap<>();
        // A null value removes that child; HashMap is used because Map.of rejects nulls.
        removed.put("place-pinos", null);
        write("users/uid-ana/places", removed);
        settle();
        // Key prefs are stored under the key id followed by the field name; once Los Pinos is gone
        // the lobby key's index must be 0 and its access flag false.
        assertEquals(0, keychain.keyPrefs.getInt("key-lobbyidentifier_index", -1));
        assertFalse(keychain.keyPrefs.getBoolean("key-lobbyaccess", true));
        // With access false, DialogActivity refuses the key.
        assertEquals("Servicio suspendido", title(dialog("key-lobby")));
    }

    @Test
    public void theListLoadsWhenTheLastZoneHasNoKeysAndGeofencesReturnWhenAPlaceIsLeft() {
        Map<String, Object> noKeys = new HashMap<>();
        noKeys.put("keys", null);
        // Removing the lobby site's keys leaves the last zone without keys; loading must still
        // end.
        write("places/place-robles/sites/site-lobby", noKeys);
        KeychainActivity keychain = open("ana@example.com", "ana12345");
        assertEquals(View.GONE, keychain.loadingLayout.getVisibility());
        assertEquals(2, keychain.binding.recyclerView.getChildCount());

        // The place left takes its clan's access rule along, so the remaining place's geofence is added again.
        GeofencingClient.registered().clear();
        Map<String, Object> removed = new HashMap<>();
        removed.put("place-robles", null);
        write("users/uid-ana/places", removed);
        settle();
        assertEquals(List.of("key-pluma"), List.copyOf(GeofencingClient.registered().keySet()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dialogActivityRefusesASuspendedKeyAndGivesUpWithoutAConnection() {
        open("ana@example.com", "ana12345");
        DialogActivity lobby = dialog("key-lobby");
        assertEquals("Servicio suspendido", title(lobby));
        // The status panel shows the whole title, on one line.
        assertEquals(1, lobby.currentDialog.a.d_4.getLineCount());
        // A refused key writes no log.
        assertNull(read("places/place-robles/log"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Losing every registered network callback clears the connected flag.
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onLost(null));
        settle();
        assertFalse(global().getBoolean("connected", true));
        DialogActivity offline = dialog("key-peatonal");
        assertEquals("Conectando...", title(offline));
        // After seven seconds without a connection the dialog gives up with the offline message
        // and writes no log.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("No tienes conexión activa a internet", title(offline));
        assertNull(read("places/place-pinos/log"));

        // A connection that comes back while it retries opens the lock.
        DialogActivity waiting = dialog("key-pluma");
        // One second into retrying, the connection returns, and one more second is enough for the
        // opening to be logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("key-pluma", only(read("places/place-pinos/log/site-entrada/app")).get("key"));
        assertEquals("Abriendo la pluma...", title(waiting));
    }

    @Test
    public void aVisitorWithoutANameIsRefused() {
        KeychainActivity keychain = open("ana@example.com", "ana12345");
        AddVisitorFormActivity form = Robolectric.buildActivity(AddVisitorFormActivity.class,
                AddVisitorFormActivity.createIntent(keychain, keychain.members.get(0))).setup().get();
        form.lastNameEditText.setText("Pérez");
        form.findViewById(R.id.visitor_submit_button).performClick();
        settle();
        // An empty name is shown as an error on its field, no pass is sent and the form stays
        // open.
        assertEquals("Escribe el nombre del visitante", form.nameLayout.getError().toString());
        assertTrue(GraphqlServer.passes().isEmpty());
        assertFalse(form.isFinishing());
    }

    static DialogActivity dialog(String identifier) {
        // Builds DialogActivity for one key identifier and drains the looper once so its status
        // dialog is shown.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class,
                new Intent().putExtra("identifier", identifier)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    static Map<String, Object> record(String id, boolean logged, String version, String token) {
        // Map.of gives an immutable map that equals a read map with the same four entries.
        return Map.of("id", id, "logged", logged, "versionNumber", version, "fcmRegistrationToken", token);
    }

    static void write(String path, Map<String, Object> values) {
        d.h.d.m.DatabaseReference reference = AppDatabases.getDatabase().a();
        for (String segment : path.split("/")) {
            reference = reference.h(segment);
        }
        reference.k(values, null);
        // Drains the looper so the app's listeners react to the write before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
