/*
 * Records the KeychainEntry read for the given key in activity.deviceStatuses, then redraws the
 * keychain list from all of the activity's collections and swaps the progress view for the
 * content. A read error is logged and shown to the user.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.dorberia.locki.activities.KeychainActivity;

import billing.model.KeychainEntry;
import d.h.d.m.a_2;
import d.h.d.m.b_2;
import d.h.d.m.t;

public class KeychainValueListener implements t {

    public final KeychainActivity activity;
    public final String key;

    public KeychainValueListener(KeychainActivity activity, String key) {

        this.activity = activity;
        this.key = key;
    }

    @Override
    public void b(a_2 dataSnapshot) {

        if (dataSnapshot.a()) {

            KeychainEntry keychainEntry = d.h.d.m.x.y0.q.a_2.b(dataSnapshot.a.a.getValue(), KeychainEntry.class);
            // put replaces any entry already stored under the same key.
            activity.deviceStatuses.put(key, keychainEntry);
        }

        // This refresh runs whether or not a() was true, so the list appears and the progress
        // animation stops even when no entry was stored.
        activity.adapter.setData(activity.keyUserIds, activity.deviceIds, activity.keyEntries, activity.keyClans, activity.accessRules, activity.deviceStatuses);
        activity.adapter.notifyDataSetChanged();
        activity.progressView.cancelAnimation();
        activity.progressView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void a(b_2 databaseError) {
        Log.w(KeychainActivity.TAG, "Failed to read value.", databaseError.c());
        KeychainActivity.showError(activity, databaseError.c().getLocalizedMessage());
    }
}
