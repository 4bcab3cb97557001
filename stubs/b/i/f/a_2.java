// Stands in for androidx's ContextCompat statics: a checkSelfPermission, b getColor, d getDrawable.
package b.i.f;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class a_2 {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int b(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable d(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    private a_2() {
    }
}
