/*
 * Reacts to a change under a clan's access node by reading the clan reference once and, on the
 * main thread, storing its AccessRule in the activity's accessRules map keyed by clan id. Each
 * read then pushes the activity's parallel lists and maps into the adapter and swaps the loading
 * view for the content, so the screen refreshes after every clan read. Geofences are registered
 * only when the number of stored rules matches the number of entries in clansByUser.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import billing.model.AccessRule;
import billing.model.GeoFence;
import billing.model.Zone;
import com.dorberia.locki.utils.AppDatabases;
import com.dorberia.locki.activities.KeychainActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import d.h.d.m.a_2;
import d.h.d.m.b_2;
import d.h.d.m.DatabaseReference;
import d.h.d.m.t;

public class ClanDetailsListener implements t {

    public final KeychainActivity activity;
    public final DatabaseReference clan;
    public final String clanId;

    public ClanDetailsListener(KeychainActivity activity, DatabaseReference clan, String clanId) {
        this.activity = activity;
        this.clan = clan;
        this.clanId = clanId;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        if (dataSnapshot.a()) {
            // The snapshot passed in only triggers the work; the rule itself comes from a fresh
            // one-off read of the whole clan reference, not from dataSnapshot.
            Task<a_2> task = AppDatabases.readValue(clan);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                    result -> loadClanRegions(clanId, result));
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD,
                    exception -> {
                        Log.e(KeychainActivity.TAG, "onFailure: get clans ", exception);
                    });
        }
    }

    public void loadClanRegions(String clanId, a_2 dataSnapshot){
        if (dataSnapshot.a()) {
            AccessRule clan = d.h.d.m.x.y0.q.a_2.b(dataSnapshot.a.a.getValue(), AccessRule.class);
            activity.accessRules.put(clanId, clan);
        }

        // With three entries in clansByUser, geofences are added on the third stored rule; two
        // entries sharing a clan id store one rule, so the size stays below the count and this
        // branch is not reached.
        if (activity.accessRules.size() == activity.clansByUser.size()) {
            for (Zone zone : activity.zones) {
                GeoFence region = zone.getRegion();
                if (region.getNotify() != null) {
                    KeychainActivity.addGeofence(activity, region, region.getNotify());
                }
            }
        }

        activity.adapter.setData(activity.keyUserIds, activity.deviceIds,
                activity.keyEntries, activity.keyClans,
                activity.accessRules, activity.deviceStatuses);
        activity.adapter.notifyDataSetChanged();
        activity.loadingLayout.cancelAnimation();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void a(b_2 databaseError) {

    }
}
