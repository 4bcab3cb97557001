/*
 * Shows a status dialog and records an access attempt for the key named by the intent's
 * "identifier" extra. onCreate reads that key's place, site, access flag and action name from the
 * key_data preferences, where each entry is stored under the identifier followed by a suffix. It
 * then takes one of three paths: a suspension dialog whose callback finishes the activity, an
 * immediate logAccess when global_data reports a connection, or a "Conectando..." dialog plus
 * scheduleConnect. scheduleConnect posts a DialogConnectionRetry after 500 ms. logAccess writes a
 * map to a reference built from "places", the place uid, "log", the site uid and "app", then
 * replaces the dialog according to the outcome. The notification whose id is the key's stored
 * index is cancelled whichever path is taken.
 */
package com.dorberia.locki.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.dorberia.locki.extensions.BaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.DialogConnectionRetry;
import com.dorberia.locki.utils.AppDatabases;
import d.h.d.m.DatabaseReference;
import d.h.d.m.FirebaseDatabase;
import d.h.d.m.m_2;
import d.h.d.m.o_2;
import d.h.d.m.x.y0.k_2;

import java.util.HashMap;
import java.util.Map;

public class DialogActivity extends BaseActivity {
    /**
     * Both are set only in scheduleConnect, which creates a fresh Handler and resets retryCount to
     * 0 on every call.
     */
    public Handler handler;
    public int retryCount;

    /**
     * dataRoot is assigned in onCreate before any branch can call logAccess. accessDocument holds
     * the entry created by the latest logAccess call.
     */
    public FirebaseDatabase dataRoot;
    public DatabaseReference accessDocument;

    /**
     * "places", "log" and "app" are path segments used by logAccess. elementaryPath is stored as
     * the value of "action", not used as a path.
     */
    public String placesPath = "places",
            elementaryPath = "elementary",
            logPath = "log",
            appPath = "app";

    /**
     * connected is a snapshot of the "connected" flag, taken once in onCreate and not refreshed in
     * this class.
     */
    public SharedPreferences globalPrefs, keyPrefs;
    public boolean connected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        globalPrefs = getSharedPreferences("global_data", Context.MODE_PRIVATE);
        keyPrefs = getSharedPreferences("key_data", Context.MODE_PRIVATE);

        Intent intent = getIntent();

        // The default is false, so a device with no stored flag takes the retry path rather than
        // writing at once.
        connected = globalPrefs.getBoolean("connected", false);

        final String userUid = globalPrefs.getString("userUid", "");
        // Per-key entries are read under the identifier plus a suffix. For example, identifier
        // "K1" reads "K1place_uid" and "K1site_uid"; a missing extra makes Java build
        // "nullplace_uid", so the defaults apply.
        final String keyIdentifier = intent.getStringExtra("identifier");

        // The default index is 0. The same number is used below as the id of the notification to
        // cancel.
        int identifierIndex = keyPrefs.getInt(keyIdentifier + "identifier_index",
                0);

        final String placeUid = keyPrefs.getString(keyIdentifier + "place_uid",
                "");
        final String siteUid = keyPrefs.getString(keyIdentifier + "site_uid", "");

        // Read as a boxed Boolean that defaults to true, so a key with no stored flag is allowed
        // and only an explicit false blocks it.
        Boolean access = keyPrefs.getBoolean(keyIdentifier + "access", true);

        keyPrefs.getString(keyIdentifier + "key_name", "");
        final String actionName = keyPrefs.getString(keyIdentifier + "elementary_action_name",
                "");

        dataRoot = AppDatabases.getDatabase();
        FirebaseAnalytics.getInstance(this);

        // Suspension is checked before connectivity, so a blocked key never reaches a database
        // write even when online. Only this dialog and the result dialogs receive finish as their
        // callback; the "Conectando..." dialog gets null.
        if (access != null && !access) {
            showStatusDialog(92, "Servicio suspendido", "Falta de pago", () ->
                    finish());
        } else if (connected) {
            logAccess(userUid, placeUid, siteUid, keyIdentifier, actionName);
        } else {
            showStatusDialog(90, "Conectando...", "", null);
            scheduleConnect(userUid, placeUid, siteUid, keyIdentifier, actionName);
        }

        // Runs after whichever branch was taken, including the suspended and the still-connecting
        // cases.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(identifierIndex);
    }

    /**
     * Needs dataRoot to be set. It is called directly from onCreate when connected, and it takes
     * the same five values that scheduleConnect hands to DialogConnectionRetry.
     */
    public final void logAccess(final String userUid, final String placeUid, final String siteUid, final String identifier, final String actionName) {
        showStatusDialog(90, "Abriendo " + actionName + "...", "", null);

        // Segments are passed in this order. Empty place or site uids coming from the preference
        // defaults are passed on as they are.
        m_2 appReference = dataRoot.a().h(placesPath)
                .h(placeUid)
                .h(logPath)
                .h(siteUid)
                .h(appPath);

        // New child under the log with a generated push key
        d.h.d.m.z.b_2 pushKey = d.h.d.m.z.b_2.h(k_2.a(appReference.a.b.a()));
        accessDocument = new DatabaseReference(appReference.a, appReference.b.j(pushKey));

        // The entry holds the user uid, the key identifier, the fixed action "elementary", attempt
        // true, and the value of o_2.a as "date".
        Map<String, Object> key = new HashMap<>();
        key.put("user", userUid);
        key.put("date", o_2.a);
        key.put("key", identifier);
        key.put("action", elementaryPath);
        key.put("attempt", true);

        accessDocument.k(key, null);
        // The listeners are tied to this activity. On success a code-91 dialog with a finishing
        // callback is shown and AppDatabases.markAccessGranted is called with true; on failure the
        // error text is shown with code 92, also finishing.
        accessDocument.k(key, null).addOnSuccessListener(this, aVoid -> {
                    showStatusDialog(91, "Abriendo " + actionName + "...", "", () -> finish());
                    AppDatabases.markAccessGranted(this, true);
                })
                .addOnFailureListener(this, e -> {
                    showStatusDialog(92, e.getLocalizedMessage(), "", () -> finish());
                });
    }

    /**
     * Runs on the calling thread's looper, the main thread when reached from onCreate. Nothing
     * here posts more than one DialogConnectionRetry per call.
     */
    public final void scheduleConnect(final String userUid, final String placeUid, final String siteUid, final String keyIdentifier,
                                 final String actionName) {
        retryCount = 0;
        handler = new Handler();
        DialogConnectionRetry dialogConnectionRetry = new DialogConnectionRetry(this, userUid,
                placeUid, siteUid, keyIdentifier, actionName);

        handler.postDelayed(dialogConnectionRetry, 500);
    }
}
