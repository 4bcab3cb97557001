/*
 * Decides how a sign-in finishes once the stored account is read. A stored value is converted into
 * UserAccount. If that account is logged in under an id that is empty or differs from
 * activity.currentUserId, a duplicate sign-in dialog offers to complete or cancel; otherwise
 * sign-in completes at once. With no stored value, a login analytics event is sent first. A read
 * error is logged and shown.
 */
package app.callbacks;

import android.os.Bundle;
import android.util.Log;

import com.dorberia.locki.R;
import com.dorberia.locki.activities.SigninActivity;

import billing.model.UserAccount;
import d.h.d.k.h0.c0;
import d.h.d.m.a_2;
import d.h.d.m.b_2;
import d.h.d.m.t;

public class SigninValueListener implements t {

    public final SigninActivity activity;

    public SigninValueListener(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(a_2 dataSnapshot) {

        if (dataSnapshot.a()) {

            UserAccount account = d.h.d.m.x.y0.q.a_2.b(dataSnapshot.a.a.getValue(), UserAccount.class);
            // The null check on the id comes first so that isEmpty and equals never run on null.
            // Example: id "u1", logged in, with currentUserId "u2" shows the dialog, while the
            // same id or isLogged false completes directly.
            if (account.getId() != null &&
                    account.isLogged() &&
                    (
                            account.getId().isEmpty()
                                    ||
                                    !account.getId().equals(activity.currentUserId)
                    ))
                SigninActivity.showDuplicateSignInDialog(
                        activity,
                        activity,
                        activity.getString(R.string.already_signed_in_another_device_title),
                        activity.getString(R.string.already_signed_in_another_device_message_confirmation),
                        activity.getString(R.string.cancel),
                        activity.getString(R.string.confirm),
                        (dialog, which) -> SigninActivity.completeSignIn(activity),
                        (dialog, which) -> SigninActivity.cancelSignIn(activity));
            else
                SigninActivity.completeSignIn(activity);
        } else {

            // When no stored account exists, a login analytics event carrying the user value is
            // sent and sign-in completes.
            Bundle bundle = new Bundle();
            bundle.putString("user", ((c0) activity.userData.f).b.a);
            activity.analytics.logEvent("login", bundle);
            SigninActivity.completeSignIn(activity);
        }
    }

    @Override
    public void a(b_2 databaseError) {
        Log.w(SigninActivity.TAG, "Failed to read value.", databaseError.c());
        // On error, neither completeSignIn nor cancelSignIn runs.
        activity.showError(databaseError.c().getLocalizedMessage());
    }
}
