/*
 * Collects the user's places with passes, emitted by the observable built in KeychainLoadListener,
 * into the activity's members list, and shows the members button only when at least one was
 * collected.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import app.pass.UserPlacesWithPassesQuery;
import billing.model.Member;
import com.dorberia.locki.activities.KeychainActivity;

import d.c.a.h.k_2;

import io.reactivex.observers.DisposableObserver;

public class ClanSitesObserver extends DisposableObserver<Object> {

    public final KeychainActivity activity;

    public ClanSitesObserver(KeychainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onStart() {
        // Clearing at subscription keeps members from one load from mixing with the next.
        activity.members.clear();
    }

    @Override
    public void onNext(Object obj) {
        k_2 response = (k_2) obj;
        // A response is used only when response.c is empty and its place list is non-empty;
        // otherwise it adds nothing.
        if (response.c.isEmpty()
                && !((UserPlacesWithPassesQuery.UserPlacesWithPassesData) response.b_4).userPlacesWithPasses.isEmpty()) {
            for (UserPlacesWithPassesQuery.UserPlaceWithPass clanSite
                    : ((UserPlacesWithPassesQuery.UserPlacesWithPassesData) response.b_4).userPlacesWithPasses) {
                activity.members.add(new Member(clanSite.id, clanSite.name, clanSite.clan));
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        Log.e(KeychainActivity.TAG, "onError: ", t);
    }

    @Override
    public void onComplete() {
        if (activity.members.isEmpty()) {
            activity.membersButton.setVisibility(View.GONE);
        } else {
            activity.membersButton.setVisibility(View.VISIBLE);
        }
    }
}
