// Stands in for a utility class under a shortened name: h0 tells a fully transparent colour; O() is the
// Realtime Database instance (the d.h.d.m stand-in).
package d.g.a.n;

import android.graphics.Color;

import d.h.d.m.FirebaseDatabase;
import d.h.d.m.h_2;

public final class g_2 {
    public static boolean h0(int color) {
        return Color.alpha(color) == 0;
    }

    public static h_2 O() {
        return FirebaseDatabase.getInstance();
    }

    private g_2() {
    }
}
