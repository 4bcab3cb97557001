/*
 * Rebuilds the activity's keychain state each time the user's entries snapshot arrives. It resets
 * all shared lists, maps, references and listeners, then starts a background fetch of places with
 * passes handled by ClanSitesObserver. For each child entry it records its Clan, prepares the clan
 * reference, attaches a DevicesLoadListener to that entry's sites query and subscribes to a
 * messaging topic for the entry. Those listeners then fill the lists and refresh the adapter; only
 * when dataSnapshot.a() is false does this listener refresh it itself and show the empty view
 * instead of the content.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import app.pass.UserPlacesWithPassesQuery;
import billing.model.Clan;
import com.dorberia.locki.R;
import com.dorberia.locki.activities.KeychainActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import d.h.a.c.a0.d_2;
import d.h.d.k.h0.c0;
import d.h.d.m.a_2;
import d.h.d.m.b_2;
import d.h.d.m.m_2;
import d.h.d.m.t;
import d.h.d.x.w;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class KeychainLoadListener implements t {

    public final KeychainActivity activity;

    public KeychainLoadListener(KeychainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        // Every snapshot rebuilds these from scratch. Without this, entries would repeat on each
        // update. The lists are parallel and indexed alike, so they must be cleared together, with
        // the rules and statuses that the new listeners fill again.
        activity.keyEntries.clear();
        activity.keyClans.clear();
        activity.zones.clear();
        activity.keyIds.clear();
        activity.keyNames.clear();
        activity.actionNames.clear();
        activity.keyUserIds.clear();
        activity.keyClanNames.clear();
        activity.deviceIds.clear();
        activity.keyStates.clear();
        activity.clansByUser.clear();
        activity.accessRules.clear();
        activity.deviceStatuses.clear();
        activity.clearClanReferences();
        activity.clearClanListeners();
        activity.clearDeviceReferences();
        activity.clearDeviceListeners();

        // Fetch the user's places with passes and collect them in ClanSitesObserver
        UserPlacesWithPassesQuery.UserPlacesWithPassesBuilder builder = UserPlacesWithPassesQuery.builder();
        builder.id = d.c.a.h.c_2.b(((c0) activity.currentUser).b.a);
        UserPlacesWithPassesQuery query = new UserPlacesWithPassesQuery(builder.id);
        // The token call runs on an IO thread and results are observed on the main thread; the
        // value mapped by ValueExtractor is cast to a String token for the places query, so
        // ClanSitesObserver updates views on the main thread.
        Observable placesObservable = d_2.h0(activity.currentUser, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ValueExtractor.INSTANCE)
                .flatMap(token -> activity.fetchUserPlaces(query, (String) token));
        ClanSitesObserver observer = new ClanSitesObserver(activity);
        placesObservable.subscribe(observer);
        activity.disposables.add(observer);

        if (dataSnapshot.a()) {
            for (a_2 user : dataSnapshot.b()) {
                Clan clanInfo = d.h.d.m.x.y0.q.a_2.b(user.a.a.getValue(), Clan.class);
                String clanName = user.c();
                // clansByUser is keyed by the child key, which is also the user id passed to
                // DevicesLoadListener; its size is the target count that DevicesLoadListener and
                // ClanDetailsListener compare against.
                activity.clansByUser.put(clanName, clanInfo);

                // Entries without a clan get no clan reference, so they never receive an access
                // rule.
                if (clanInfo.getClan() != null) {
                    m_2 clanRef = activity.usersReference.h(clanName)
                            .h(activity.getString(R.string.clans_key))
                            .h(clanInfo.getClan());
                    clanRef.e(true);
                    ((Map) activity.clanReferences).put(clanInfo.getClan(), clanRef);
                }

                // activity.sitesQuery and sitesListener are overwritten for each child, so only
                // the last pair stays in these fields, though every child has its own listener
                // attached.
                activity.sitesQuery = activity.usersReference.h(clanName).h(activity.getString(R.string.sites_key)).f();
                activity.sitesQuery.e(true);
                activity.sitesListener = new DevicesLoadListener(activity, clanInfo, clanName);
                activity.sitesQuery.b(activity.sitesListener);

                // Subscribe to the messaging topic named after this entry's key
                w messagingTopics = FirebaseMessaging.a().c;
                String topic = w.b(clanName, "subscribeToTopic");
                messagingTopics.g(topic.length() != 0 ? "S!".concat(topic) : new String("S!"));
                messagingTopics.c();
            }
        } else {
            activity.adapter.setData(activity.keyUserIds, activity.deviceIds,
                    activity.keyEntries, activity.keyClans,
                    activity.accessRules, activity.deviceStatuses);
            activity.adapter.notifyDataSetChanged();
            activity.loadingLayout.cancelAnimation();
            activity.loadingLayout.setVisibility(View.GONE);
            activity.contentView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void a(b_2 databaseError) {
        Log.w(KeychainActivity.TAG, "Failed to read value.", databaseError.c());
        KeychainActivity.showError(activity, databaseError.c().getLocalizedMessage());
    }
}
