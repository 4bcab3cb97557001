// Stands in for Glide's RequestBuilder under its half-shortened name (d.d.a); h_2 does the work.
package d.d.a;

import android.graphics.drawable.Drawable;

public class RequestBuilder extends h_2 {
    RequestBuilder(com.bumptech.glide.RequestBuilder<Drawable> request) {
        super(request);
    }
}
