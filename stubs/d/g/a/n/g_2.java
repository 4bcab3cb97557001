// Stands in for a utility class under a shortened name: h0 tells a fully transparent colour.
package d.g.a.n;

import android.graphics.Color;

public final class g_2 {
    public static boolean h0(int color) {
        return Color.alpha(color) == 0;
    }

    private g_2() {
    }
}
