// Stands in for Glide under its shortened name: e is with(context); the served com.bumptech.glide.Glide does the work.
package d.d.a;

import android.content.Context;

import com.bumptech.glide.Glide;

public class b_2 {
    public static i_2 e(Context context) {
        return new i_2(Glide.with(context));
    }

    protected b_2() {
    }
}
