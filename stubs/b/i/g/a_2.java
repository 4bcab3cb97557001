// Stands in for androidx's ColorUtils: c is setAlphaComponent.
package b.i.g;

import androidx.core.graphics.ColorUtils;

public final class a_2 {
    public static int c(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    private a_2() {
    }
}
