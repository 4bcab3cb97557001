// Stands in for Merlin's service binder (not served): context a, listener holders b, callback handler c,
// watched network request e, and the service connection d_4 that b_2 builds.
package d.k.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.IBinder;

import com.novoda.merlin.MerlinService;

public class v {
    public final Context a;
    public final d0 b;
    public final Handler c;
    public final NetworkRequest e;
    public ServiceConnection d_4;

    public v(Context context, d0 listeners, Handler handler, NetworkRequest request) {
        a = context;
        b = listeners;
        c = handler;
        e = request;
    }

    /** The connection to MerlinService: once bound, the service watches e and tells b on c. */
    public static class b_2 implements ServiceConnection {
        public final Context a;
        public final d0 b;
        public final NetworkRequest e;
        public final Handler c;

        public b_2(Context context, d0 listeners, NetworkRequest request, Handler handler) {
            a = context;
            b = listeners;
            e = request;
            c = handler;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof MerlinService.a_2) {
                ((MerlinService.a_2) service).a(this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            r.c("MerlinService disconnected");
        }
    }
}
