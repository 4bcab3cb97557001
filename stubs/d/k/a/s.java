// Stands in for Merlin's session (not served): the connector a that binds MerlinService, and the
// listener holders b that the service tells of this device's connectivity.
package d.k.a;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

public class s {
    public final v a;
    public final d0 b;

    /** A session with all three listener holders (connected, disconnected, bound). */
    public s(Context context) {
        b = new d0();
        a = new v(context, b, new Handler(Looper.getMainLooper()),
                new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build());
    }
}
