// Stands in for Merlin's MerlinService (not served): a bound service that watches this device's
// connectivity through ConnectivityManager and tells the session's listeners.
package com.novoda.merlin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;

import d.k.a.c_2;
import d.k.a.e_2;
import d.k.a.o_2;
import d.k.a.r;
import d.k.a.v;

public class MerlinService extends Service {
    /** Whether a session is bound. */
    public static boolean d_4;

    private ConnectivityManager connectivity;
    private ConnectivityManager.NetworkCallback callback;

    @Override
    public IBinder onBind(Intent intent) {
        d_4 = true;
        return new a_2();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        d_4 = false;
        if (callback != null) {
            connectivity.unregisterNetworkCallback(callback);
            callback = null;
        }
        return false;
    }

    public class a_2 extends Binder {
        /** Starts watching for the bound connection's session. */
        public void a(v.b_2 session) {
            connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = connectivity.getActiveNetworkInfo();
            boolean available = active != null && active.isConnected();
            session.c.post(() -> {
                r.c("bound, network available: " + available);
                for (o_2 listener : session.b.b.a) {
                    listener.c(available);
                }
            });
            if (callback != null) {
                connectivity.unregisterNetworkCallback(callback);
            }
            callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    session.c.post(() -> {
                        r.c("connected");
                        for (c_2 listener : session.b.c.a) {
                            listener.a();
                        }
                    });
                }

                @Override
                public void onLost(Network network) {
                    session.c.post(() -> {
                        r.c("disconnected");
                        for (e_2 listener : session.b.a.a) {
                            listener.b();
                        }
                    });
                }
            };
            connectivity.registerNetworkCallback(session.e, callback);
        }
    }
}
