// Stands in for ButterKnife's internal Utils under a shortened name; hands on to the served butterknife.internal.Utils.
package c.b;

import android.view.View;

import butterknife.internal.Utils;

public class c_2 {
    /** findRequiredView */
    public static View b(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** castView */
    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    /** findRequiredViewAsType */
    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    protected c_2() {
    }
}
