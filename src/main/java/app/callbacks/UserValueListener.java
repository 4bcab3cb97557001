/*
 * Syncs the signed-in user's account record with this device. If the record holds a different
 * non-null device id and isLogged() is true, it shows a forced sign-out dialog and writes nothing.
 * Otherwise it collects only the fields whose stored value differs from the device's version,
 * token and id and passes them to updateUser, sending extraValues instead when dataSnapshot.a() is
 * false. Confirming the dialog detaches listeners, clears data, logs out of Drift and signs out
 * through AuthUI.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import billing.model.UserAccount;
import com.firebase.ui.auth.AuthUI;
import com.dorberia.locki.R;
import com.dorberia.locki.activities.KeychainActivity;

import d.h.d.m.a_2;
import d.h.d.m.b_2;
import d.h.d.m.t;

import drift.com.drift.Drift;

import java.util.HashMap;
import java.util.Map;

public class UserValueListener implements t {

    public final KeychainActivity activity;
    public final Map extraValues;

    public UserValueListener(KeychainActivity activity, Map extraValues) {
        this.activity = activity;
        this.extraValues = extraValues;
    }

    @Override
    public void b(a_2 dataSnapshot) {
        Map postValues;
        if (dataSnapshot.a()) {
            UserAccount user = d.h.d.m.x.y0.q.a_2.b(dataSnapshot.a.a.getValue(), UserAccount.class);
            postValues = new HashMap();
            if (user.getId() != null && !user.getId().equals(activity.deviceId) && (user.isLogged())) {
                activity.showAlertDialog(activity, activity.getString(R.string.signed_in_another_device),
                        activity.getString(R.string.forcing_sign_out),
                        activity.getString(R.string.dialog_positive_OK),
                        this::onSignOutConfirmed);
                return;
            }

            if (user.getVersion() == null || !user.getVersion().equals(activity.appVersion)) {
                postValues.put(activity.getString(R.string.version_key), activity.appVersion);
            }
            if (user.getToken() == null || !user.getToken().equals(activity.token)) {
                postValues.put(activity.getString(R.string.token_key), activity.token);
            }
            // Given the early return above, this writes the id and logged as true when the stored
            // id is null or isLogged() is false; for a logged user the id already equals deviceId.
            if (user.getId() == null || !user.isLogged() ||
                    (!user.isLogged() && !user.getId().equals(activity.deviceId))) {
                postValues.put(activity.getString(R.string.id_key), activity.deviceId);
                postValues.put(activity.getString(R.string.logged_key), true);
            }
            // An empty map is still passed when no field differs.
            KeychainActivity.updateUser(activity, postValues);
        } else {
            postValues = extraValues;
            KeychainActivity.updateUser(activity, postValues);
        }
    }

    public void onSignOutConfirmed(DialogInterface dialog, int which) {
        activity.progressView.setVisibility(View.VISIBLE);
        activity.detachListeners();
        activity.clearData();
        Drift.Companion.logout();
        AuthUI.getInstance().signOut(activity)
                .addOnCompleteListener(task -> activity.onSignOutComplete(task));
    }

    @Override
    public void a(b_2 databaseError) {
        Log.w(KeychainActivity.TAG, "Failed to read value.", databaseError.c());
        KeychainActivity.showError(activity, databaseError.c().getLocalizedMessage());
    }
}
