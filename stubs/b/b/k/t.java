// Stands in for androidx's DrawableCompat statics (n1 wrap, d1 setTint, l1 unwrap) and a null check, p.
package b.b.k;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public final class t {
    public static Drawable n1(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    public static void d1(Drawable drawable, int tint) {
        DrawableCompat.setTint(drawable, tint);
    }

    public static <T extends Drawable> T l1(Drawable drawable) {
        return DrawableCompat.unwrap(drawable);
    }

    public static void p(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    private t() {
    }
}
