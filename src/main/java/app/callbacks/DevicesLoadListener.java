/*
 * Handles one entry's sites snapshot: each child becomes a Zone appended to activity.zones, and
 * each of its keys appends one row to the activity's parallel lists, so index i describes the same
 * key in every list. For every key it also builds a device status reference under the user's
 * devices node, stored by child key so a later one replaces an earlier one. When the zone count
 * reaches the clansByUser count it attaches a ClanDetailsListener per clan and a
 * KeychainValueListener per status reference; when either map is empty it fills the adapter and
 * shows the content directly. Errors are logged and shown to the user.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import billing.model.Clan;
import billing.model.Command;
import billing.model.Zone;
import com.dorberia.locki.R;
import com.dorberia.locki.activities.KeychainActivity;

import d.h.d.m.a_2;
import d.h.d.m.b_2;
import d.h.d.m.DatabaseReference;
import d.h.d.m.m_2;
import d.h.d.m.t;

import java.util.Map;

public class DevicesLoadListener implements t {

    public final KeychainActivity activity;
    public final Clan clanInfo;
    public final String userId;

    public DevicesLoadListener(KeychainActivity activity, Clan clanInfo, String userId) {
        this.activity = activity;
        this.clanInfo = clanInfo;
        this.userId = userId;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        if (dataSnapshot.a()) {
            // The count check runs inside this loop after each zone is added, so listeners are
            // attached at the iteration where the counts become equal; with two entries in
            // clansByUser and one snapshot holding two zones, it fires on the second child.
            for (a_2 zone : dataSnapshot.b()) {
                Zone regionInfo = d.h.d.m.x.y0.q.a_2.b(zone.a.a.getValue(), Zone.class);
                activity.zones.add(regionInfo);
                // A zone without keys is still counted in zones, but adds no entries.
                if (regionInfo.getKeys() != null) {
                    for (Map.Entry<String, Command> command : regionInfo.getKeys().entrySet()) {
                        activity.keyEntries.add(command);
                        activity.keyClans.add(clanInfo);
                        // zone.c() serves both as the row's device id and as the child key under
                        // the user's devices node.
                        activity.deviceIds.add(zone.c());
                        activity.keyIds.add(command.getKey());
                        activity.keyNames.add(command.getValue().getName());
                        activity.actionNames.add(command.getValue().getActions()
                                .getElementary().getName());
                        activity.keyUserIds.add(userId);
                        activity.keyClanNames.add(clanInfo.getClan());
                        m_2 deviceRef = activity.usersReference.h(userId)
                                .h(activity.getString(R.string.devices_key))
                                .h(zone.c())
                                .h(activity.getString(R.string.status_key));
                        deviceRef.e(true);
                        ((Map) activity.deviceStatusReferences).put(zone.c(), deviceRef);
                    }
                }

                // Once every entry's zones are loaded, attach the clan and device listeners
                if (activity.zones.size() == activity.clansByUser.size()) {
                    if (!activity.clanReferences.isEmpty()) {
                        for (Map.Entry<String, Clan> user : activity.clansByUser.entrySet()) {
                            if (user.getValue().getClan() != null) {
                                // accessRule is the clan reference stored by KeychainLoadListener;
                                // the ClanDetailsListener reads it whole while being attached to
                                // its access child.
                                DatabaseReference accessRule =
                                        activity.clanReferences.get(user.getValue().getClan());
                                String clan = user.getValue().getClan();
                                // activity.clanListener holds only the last listener made in this
                                // loop; clanListeners keeps one per clan name, so two entries in
                                // the same clan leave one map entry, the later one.
                                ClanDetailsListener clanListener =
                                        (ClanDetailsListener) (activity.clanListener =
                                                new ClanDetailsListener(activity, accessRule, clan));
                                activity.clanListeners.put(clan, clanListener);
                                activity.clanReferences.get(user.getValue().getClan())
                                        .h(activity.getString(R.string.access_key))
                                        .c(activity.clanListener);
                            }
                        }
                    } else {
                        // Reached when no entry named a clan, so no ClanDetailsListener will
                        // refresh the screen.
                        activity.adapter.setData(activity.keyUserIds, activity.deviceIds,
                                activity.keyEntries, activity.keyClans,
                                activity.accessRules, activity.deviceStatuses);
                        activity.adapter.notifyDataSetChanged();
                        activity.loadingLayout.cancelAnimation();
                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.contentView.setVisibility(View.VISIBLE);
                        activity.emptyView.setVisibility(View.GONE);
                    }

                    if (!activity.deviceStatusReferences.isEmpty()) {
                        // One listener is attached per zone key, however many keys the zone holds,
                        // so deviceListeners keeps every one.
                        for (String pass : activity.deviceStatusReferences.keySet()) {
                            KeychainValueListener deviceListener =
                                    (KeychainValueListener) (activity.deviceListener =
                                            new KeychainValueListener(activity, pass));
                            activity.deviceListeners.put(pass, deviceListener);
                            activity.deviceStatusReferences.get(pass).c(activity.deviceListener);
                        }
                    } else {
                        // Same refresh as above, for the case where no zone loaded so far held a
                        // key, so there are no device status references.
                        activity.adapter.setData(activity.keyUserIds, activity.deviceIds,
                                activity.keyEntries, activity.keyClans,
                                activity.accessRules, activity.deviceStatuses);
                        activity.adapter.notifyDataSetChanged();
                        activity.loadingLayout.cancelAnimation();
                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.contentView.setVisibility(View.VISIBLE);
                        activity.emptyView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void a(b_2 databaseError) {
        Log.w(KeychainActivity.TAG, "Failed to read value.", databaseError.c());
        KeychainActivity.showError(activity, databaseError.c().getLocalizedMessage());
    }
}
