/*
 * Drives the home screen through the lifecycle. onCreate binds the views, builds the adapter over
 * the shared lists and maps, and resolves the database references for the user signed in at that
 * moment. onStart attaches the places listener, registers the device record once a messaging token
 * arrives and schedules the loading poll; onStop detaches all of it. The lists and maps are owned
 * here but filled by the app.callbacks listeners and read by CardAdapter, so they are changed in
 * place and never replaced. Sign-out blanks the device record, clears all state and returns to
 * AuthPickerActivity.
 */
package com.dorberia.locki.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorberia.locki.R;
import com.dorberia.locki.app.App;
import com.dorberia.locki.broadcastReceivers.GeofenceBroadcastReceiver;
import com.firebase.ui.auth.AuthUI;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import app.binding.HomeScreenBinding;
import app.callbacks.ClanDetailsListener;
import app.callbacks.KeychainLoadListener;
import app.callbacks.KeychainPollRunnable;
import app.callbacks.KeychainValueListener;
import app.callbacks.NetworkAwareActivity;
import app.callbacks.UserValueListener;
import app.cards.adapter.CardAdapter;
import app.dialog.CommunityListDialog;
import app.pass.UserPlacesWithPassesQuery;
import com.dorberia.locki.utils.AppDatabases;
import billing.model.AccessRule;
import billing.model.Clan;
import billing.model.Command;
import billing.model.GeoFence;
import billing.model.KeychainEntry;
import billing.model.Member;
import billing.model.Zone;

import d.h.a.b.g.h.x;
import d.h.a.b.h.GeofencingClient;
import com.google.android.gms.tasks.Task;
import d.h.d.k.FirebaseUser;
import d.h.d.k.h0.c0;
import d.h.d.m.DatabaseReference;
import d.h.d.m.FirebaseDatabase;
import d.h.d.m.m_2;
import d.h.d.m.o_2;
import d.h.d.m.t;
import d.h.d.m.x.y0.k_2;
import d.k.a.s;

import drift.com.drift.Drift;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's home: the keys of the signed-in user's places. The callbacks in app.callbacks fill the
 * parallel key lists and the maps below and hand them to the adapter; every time the adapter is
 * told of a change, each key's data is stored in "key_data" for DialogActivity and the geofence
 * service.
 */
public class KeychainActivity extends NetworkAwareActivity implements CardAdapter.KeyButtonListener,
        CardAdapter.ProgressListener, CommunityListDialog.CommunitySelectListener {

    public static final String TAG = KeychainActivity.class.getSimpleName();

    // Parallel lists, one element per key, in the order DevicesLoadListener adds them
    public List<Map.Entry<String, Command>> keyEntries = new ArrayList<>();
    public List<Clan> keyClans = new ArrayList<>();
    /**
     * storeKeyData reads six of these lists at every index below keyIds.size(), so keyClanNames,
     * keyUserIds, deviceIds, keyNames and actionNames must be at least as long as keyIds.
     */
    public List<String> keyIds = new ArrayList<>();
    public List<String> keyNames = new ArrayList<>();
    /**
     * Each entry becomes the key's stored elementary_action_name.
     */
    public List<String> actionNames = new ArrayList<>();
    public List<String> keyUserIds = new ArrayList<>();
    public List<String> deviceIds = new ArrayList<>();
    public List<String> keyClanNames = new ArrayList<>();
    public List<Boolean> keyStates = new ArrayList<>();
    public List<Zone> zones = new ArrayList<>();

    // Place id -> the user's clan in it
    public HashMap<String, Clan> clansByUser = new HashMap<>();
    // Clan id -> its access rule; zone key -> its device status
    public Map<String, AccessRule> accessRules = new HashMap<>();
    public Map<String, KeychainEntry> deviceStatuses = new HashMap<>();

    /**
     * Keyed by clan id alongside clanListeners: clearClanReferences looks up each listener's
     * reference by the same key and detaches it from that reference's access_key child.
     */
    public Map<String, DatabaseReference> clanReferences = new HashMap<>();
    public Map<String, ClanDetailsListener> clanListeners = new HashMap<>();
    public t clanListener;
    /**
     * Paired with deviceListeners by zone key in the same way, and consumed by
     * clearDeviceReferences.
     */
    public Map<String, m_2> deviceStatusReferences = new HashMap<>();
    public Map<String, KeychainValueListener> deviceListeners = new HashMap<>();
    public t deviceListener;
    public m_2 sitesQuery;
    public t sitesListener;

    /**
     * Taken from AppDatabases in onCreate; every reference here is built from it, including the
     * log entries of onKeyButtonClick.
     */
    public FirebaseDatabase database;
    // places/: children are read as <placeId>/<clans_key>/<clanId>, <placeId>/<sites_key> and
    // <placeId>/<devices_key>/<zone>/<status_key>
    public DatabaseReference usersReference;
    // users/<uid>/places: the user's clan in each place
    public DatabaseReference userPlacesReference;
    // users/<uid>/instance: the device record
    public DatabaseReference userReference;
    /**
     * A new one is made on every onStart, attached to userPlacesReference and removed in
     * detachListeners, so at most one is attached at a time.
     */
    public KeychainLoadListener keychainListener;
    /**
     * Null until the messaging token first arrives, which is why detachListeners checks it before
     * removing.
     */
    public UserValueListener userListener;

    public FirebaseUser currentUser;
    /**
     * The install's ANDROID_ID, written as the device record's id.
     */
    public String deviceId;
    /**
     * Stays null when the package lookup fails, and is then written as the record's version as it
     * stands.
     */
    public String appVersion;
    /**
     * Set only in the token callback of onStart.
     */
    public String token;

    public HomeScreenBinding binding;
    public CardAdapter adapter;
    public LottieAnimationView loadingLayout;
    public LottieAnimationView progressView;
    public View contentView;
    public View emptyView;
    public View membersButton;
    /**
     * Handed to CommunityListDialog under "places"; it is an ArrayList because
     * putParcelableArrayList takes one, which also requires Member to be Parcelable.
     */
    public ArrayList<Member> members = new ArrayList<>();
    /**
     * Recreated in every onStart because onStop disposes it, and a disposed CompositeDisposable
     * disposes anything added to it afterwards.
     */
    public CompositeDisposable disposables;

    public Handler handler;
    /**
     * First posted 500 ms after each start; detachListeners cancels it if it is still pending.
     */
    public KeychainPollRunnable pollRunnable;
    public int retryCount;
    /**
     * Set by storeKeyData whenever the adapter reports a change, and cleared again in onStart.
     */
    public boolean finished;
    public Snackbar timeoutNotice;

    /**
     * global_data holds userUid; key_data holds the per-key entries written by storeKeyData.
     */
    public SharedPreferences globalPrefs;
    public SharedPreferences keyPrefs;

    public static Intent createIntent(Context context) {
        return new Intent(context, KeychainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keychain);
        binding = new HomeScreenBinding(findViewById(R.id.root_layout), findViewById(R.id.fab),
                findViewById(R.id.animation_view), findViewById(R.id.button),
                findViewById(R.id.empty_data_text), findViewById(R.id.container),
                findViewById(R.id.fragment_toolbar_logo), findViewById(R.id.fragment_toolbar_text),
                findViewById(R.id.included_background), findViewById(R.id.progress_bar),
                findViewById(R.id.recycler_view));

        globalPrefs = getSharedPreferences("global_data", Context.MODE_PRIVATE);
        keyPrefs = getSharedPreferences("key_data", Context.MODE_PRIVATE);

        loadingLayout = binding.animationView;
        progressView = binding.animationView;
        contentView = binding.recyclerView;
        emptyView = binding.container;
        membersButton = binding.fab;
        // The floating button leads through CommunityListDialog to onCommunitySelected, and from
        // there to the visitor form.
        membersButton.setOnClickListener(view -> showCommunities());
        binding.button.setOnClickListener(view -> startActivity(new Intent(this, HelpActivity.class)));

        // The adapter gets these very list and map instances, so in-place changes made here show
        // in it once it is notified; this is why clearData clears them instead of assigning new
        // ones.
        adapter = new CardAdapter(keyUserIds, deviceIds, keyEntries, keyClans, accessRules, this,
                globalPrefs, keyPrefs, deviceStatuses);
        // Only notifyDataSetChanged reaches onChanged; item-range notifications go to observer
        // methods not overridden here, so they store nothing.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                storeKeyData();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        // Created on the main thread in onCreate, so it binds to the main looper and the poll runs
        // there.
        handler = new Handler();
        pollRunnable = new KeychainPollRunnable(this);
        timeoutNotice = Snackbar.make(binding.rootLayout, R.string.keychain_timeout, Snackbar.LENGTH_LONG);

        // A signed-in user is required, as AuthPickerActivity checks before starting this screen;
        // the uid is read from it at once.
        currentUser = FirebaseAuth.getInstance().f;
        String uid = ((c0) currentUser).b.a;
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // versionName from the package info is what the device record stores as its version.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "onCreate: ", e);
        }
        // Written on every create; clearData removes it on sign-out.
        globalPrefs.edit().putString("userUid", uid).apply();

        database = AppDatabases.getDatabase();
        usersReference = database.a().h(getString(R.string.places_key));
        // Both user paths are fixed to the uid read in onCreate, and sign-out finishes the
        // activity, so a different user always gets a new instance.
        userPlacesReference = database.a().h(getString(R.string.users_key)).h(uid)
                .h(getString(R.string.places_key));
        userReference = database.a().h(getString(R.string.users_key)).h(uid)
                .h(getString(R.string.instance_key));

        // The notifications of the geofence service and of messaging post to these channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists only updates its name, so repeating this
            // on every create adds no duplicates.
            notificationManager.createNotificationChannel(new NotificationChannel(
                    getString(R.string.geofence_notification_channel_id),
                    getString(R.string.geofence_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH));
            notificationManager.createNotificationChannel(new NotificationChannel(
                    getString(R.string.fcm_notification_channel_id),
                    getString(R.string.fcm_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        disposables = new CompositeDisposable();
        // Reset so that the poll scheduled below starts counting afresh for this visible period.
        finished = false;
        retryCount = 0;
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.playAnimation();

        keychainListener = new KeychainLoadListener(this);
        // onStop removed the previous listener, so after this call exactly one is attached.
        userPlacesReference.c(keychainListener);

        // The device record is checked once this install's messaging token is known
        FirebaseMessaging.a().getToken().addOnSuccessListener(this, result -> {
            // The callback is bound to the activity, so it is skipped if the activity stops first;
            // userListener then stays null and detachListeners passes over it.
            token = result;
            Map<String, Object> newRecord = new HashMap<>();
            newRecord.put(getString(R.string.version_key), appVersion);
            newRecord.put(getString(R.string.token_key), token);
            newRecord.put(getString(R.string.id_key), deviceId);
            newRecord.put(getString(R.string.logged_key), true);
            userListener = new UserValueListener(this, newRecord);
            // Attached only after the token has arrived, so the record UserValueListener gets
            // always carries this install's token.
            userReference.c(userListener);
        });

        handler.postDelayed(pollRunnable, 500);
    }

    @Override
    public void onStop() {
        // Runs on every stop, so even opening another screen detaches everything; onStart attaches
        // it all again and reloads.
        detachListeners();
        disposables.dispose();
        super.onStop();
    }

    @Override
    public s createSession() {
        return new s(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.keychain_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_profile:
                startActivity(EditProfileActivity.createIntent(this));
                return true;
            case R.id.action_payments:
                Intent paymentsIntent = new Intent(this, PaymentsActivity.class);
                // clansByUser is a HashMap and Clan is Serializable, which is what lets the map
                // travel as a serializable extra.
                paymentsIntent.putExtra("hashMap", clansByUser);
                startActivity(paymentsIntent);
                return true;
            case R.id.action_about:
                startActivity(AboutActivity.createIntent(this));
                return true;
            case R.id.action_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case R.id.action_sign_out:
                // Detached first, so the blanked record is not claimed again by UserValueListener
                showStatusDialog(90, getString(R.string.keychain_signing_out), "", null);
                detachListeners();
                // Blank strings and false are written in place of removal, so the record keeps its
                // keys.
                Map<String, Object> blankRecord = new HashMap<>();
                blankRecord.put(getString(R.string.token_key), "");
                blankRecord.put(getString(R.string.version_key), "");
                blankRecord.put(getString(R.string.id_key), "");
                blankRecord.put(getString(R.string.logged_key), Boolean.FALSE);
                // Written without waiting for the result; sign-out goes on at once.
                userReference.k(blankRecord, null);
                // State is cleared before the sign-out result is known; on failure
                // onSignOutComplete only shows the error, and the next onStart loads the keys
                // again.
                clearData();
                Drift.Companion.logout();
                AuthUI.getInstance().signOut(this).addOnCompleteListener(task -> onSignOutComplete(task));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Stores each key's data under its id in "key_data" and ends the loading poll.
     */
    public void storeKeyData() {
        // Set even when keyIds is empty, so an empty keychain also ends the poll.
        finished = true;
        SharedPreferences.Editor editor = keyPrefs.edit();
        // Example: keyIds ["k1"] writes k1identifier_index = 0, k1place_uid, k1site_uid, k1access,
        // k1key_name and k1elementary_action_name, with no separator between the id and the
        // suffix.
        for (int i = 0; i < keyIds.size(); i++) {
            String identifier = keyIds.get(i);
            AccessRule rule = accessRules.get(keyClanNames.get(i));
            editor.putInt(identifier + "identifier_index", i);
            editor.putString(identifier + "place_uid", keyUserIds.get(i));
            editor.putString(identifier + "site_uid", deviceIds.get(i));
            // A key whose clan has no rule is stored as allowed; only a rule whose isAccess is
            // false stores false.
            editor.putBoolean(identifier + "access", rule == null || rule.isAccess());
            editor.putString(identifier + "key_name", keyNames.get(i));
            editor.putString(identifier + "elementary_action_name", actionNames.get(i));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Logs the access under places/<placeId>/log/<siteId>/app with the button's location as its
     * action, as DialogActivity.logAccess does.
     */
    @Override
    public void onKeyButtonClick(String keyId, String productId, String placeId, String buttonLocation,
                                 String actionName) {
        // The dialog text names actionName, while the log records buttonLocation as its action.
        String opening = getString(R.string.keychain_opening, actionName);
        showStatusDialog(90, opening, "", null);

        // productId fills the site level of the path, under the place's log.
        m_2 appReference = database.a().h(getString(R.string.places_key))
                .h(placeId)
                .h("log")
                .h(productId)
                .h("app");
        d.h.d.m.z.b_2 pushKey = d.h.d.m.z.b_2.h(k_2.a(appReference.a.b.a()));
        // The entry is written to accessDocument, built from appReference and pushKey, not to
        // appReference itself.
        DatabaseReference accessDocument = new DatabaseReference(appReference.a, appReference.b.j(pushKey));

        Map<String, Object> key = new HashMap<>();
        key.put("user", ((c0) currentUser).b.a);
        key.put("date", o_2.a);
        key.put("key", keyId);
        key.put("action", buttonLocation);
        // attempt is written as true on every press.
        key.put("attempt", true);
        // Success and failure each replace the status dialog; both listeners are bound to the
        // activity, so they are skipped once it stops.
        accessDocument.k(key, null)
                .addOnSuccessListener(this, aVoid -> showStatusDialog(91, opening, "", null))
                .addOnFailureListener(this, e -> showStatusDialog(92, e.getLocalizedMessage(), "", null));
    }

    @Override
    public void onProgressChanged(boolean loading) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void showCommunities() {
        CommunityListDialog dialog = new CommunityListDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("places", members);
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), CommunityListDialog.TAG);
    }

    @Override
    public void onCommunitySelected(Member community) {
        startActivity(AddVisitorFormActivity.createIntent(this, community));
    }

    /**
     * The places query runs off the main thread and answers on it.
     */
    public Observable fetchUserPlaces(UserPlacesWithPassesQuery query, String token) {
        // Same threading as AddVisitorFormActivity.sendMutation: the query runs on io and answers
        // on the main thread.
        return ((App) getApplication()).createGraphqlClient(token).query(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registers an enter and exit geofence around the region, identified by the key it notifies.
     */
    public static void addGeofence(KeychainActivity activity, GeoFence region, String identifier) {
        x geofence = new x(identifier, 1 | 2, region.getLocation().getLatitude(),
                region.getLocation().getLongitude(), region.getRadius());
        Intent intent = new Intent(activity, GeofenceBroadcastReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // every geofence reaches GeofenceBroadcastReceiver through one intent whose extras are
        // refreshed each time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // A new client is made on every call; a failure is only logged, and the caller gets no
        // other signal.
        new GeofencingClient(activity).addGeofences(Collections.singletonList(geofence), pendingIntent)
                .addOnFailureListener(activity, e -> Log.w(TAG, "addGeofence: ", e));
    }

    public static void showError(KeychainActivity activity, String message) {
        Snackbar.make(activity.binding.rootLayout, message, Snackbar.LENGTH_LONG).show();
    }

    public static void updateUser(KeychainActivity activity, Map values) {
        // Written with no completion listener, like the blank record at sign-out.
        activity.userReference.k(values, null);
    }

    public void showAlertDialog(Context context, String title, String message, String positiveText,
                                DialogInterface.OnClickListener listener) {
        // Not cancelable, so the dialog closes only through the positive button, which runs
        // listener; a null listener just dismisses it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, listener)
                .show();
    }

    /**
     * Removes every database listener and stops the loading poll.
     */
    public void detachListeners() {
        // Called from onStop and again before sign-out, so on sign-out it runs twice; userListener
        // is checked because it may never have been made.
        userPlacesReference.removeEventListener(keychainListener);
        if (userListener != null) {
            userReference.removeEventListener(userListener);
        }
        // References are forgotten here, but the listener maps are kept; only clearData empties
        // those, on sign-out.
        clearClanReferences();
        clearDeviceReferences();
        // Cancels a poll that is still pending; one already running is not interrupted.
        handler.removeCallbacks(pollRunnable);
    }

    /**
     * Empties the lists and maps and forgets the stored keys and user.
     */
    public void clearData() {
        keyEntries.clear();
        keyClans.clear();
        keyIds.clear();
        keyNames.clear();
        actionNames.clear();
        keyUserIds.clear();
        deviceIds.clear();
        keyClanNames.clear();
        keyStates.clear();
        zones.clear();
        clansByUser.clear();
        accessRules.clear();
        deviceStatuses.clear();
        members.clear();
        // The listener maps are emptied only here, after detachListeners has used them to remove
        // listeners.
        clearClanListeners();
        clearDeviceListeners();
        // key_data is emptied whole, since each of its keys is built from a key id.
        keyPrefs.edit().clear().apply();
        globalPrefs.edit().remove("userUid").apply();
        // This notification also reaches the observer from onCreate, which runs storeKeyData on
        // the now empty lists and sets finished.
        adapter.notifyDataSetChanged();
    }

    public void onSignOutComplete(Task<?> task) {
        dismissDialog();
        // Success opens the picker and finishes, so back does not return here; a failure with an
        // exception shows its message, and one without an exception shows nothing.
        if (task.isSuccessful()) {
            startActivity(AuthPickerActivity.createIntent(this));
            finish();
        } else if (task.getException() != null) {
            showError(this, task.getException().getLocalizedMessage());
        }
    }

    /**
     * Detaches each clan's access listener, then forgets the references.
     */
    public void clearClanReferences() {
        // Only clans that have a listener get a removal call; clanReferences is then emptied
        // entirely.
        for (Map.Entry<String, ClanDetailsListener> entry : clanListeners.entrySet()) {
            DatabaseReference clanReference = clanReferences.get(entry.getKey());
            if (clanReference != null) {
                // The listener sits on the clan's access_key child, so removal targets that child,
                // not the clan reference itself.
                clanReference.h(getString(R.string.access_key)).removeEventListener(entry.getValue());
            }
        }
        clanReferences.clear();
    }

    public void clearClanListeners() {
        clanListeners.clear();
    }

    /**
     * Detaches each device's status listener, then forgets the references.
     */
    public void clearDeviceReferences() {
        // Each listener is removed from the reference under the same zone key; a key with no
        // reference is skipped.
        for (Map.Entry<String, KeychainValueListener> entry : deviceListeners.entrySet()) {
            m_2 deviceReference = deviceStatusReferences.get(entry.getKey());
            if (deviceReference != null) {
                deviceReference.removeEventListener(entry.getValue());
            }
        }
        deviceStatusReferences.clear();
    }

    public void clearDeviceListeners() {
        deviceListeners.clear();
    }
}
