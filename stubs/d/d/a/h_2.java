// Stands in for Glide's RequestBuilder under a shortened name (model H, model-set flag K, w transform,
// C into); wraps the served com.bumptech.glide.RequestBuilder.
package d.d.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

public class h_2 {
    private com.bumptech.glide.RequestBuilder<Drawable> request;
    public Object H;
    public boolean K;

    h_2(com.bumptech.glide.RequestBuilder<Drawable> request) {
        this.request = request;
    }

    @SafeVarargs
    public final h_2 w(Transformation<Bitmap>... transformations) {
        request = request.transform(transformations);
        return this;
    }

    public void C(ImageView view) {
        (K ? request.load(H) : request).into(view);
    }
}
