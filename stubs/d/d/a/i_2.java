// Stands in for Glide's RequestManager under a shortened name (o load(url), n load(uri), k asDrawable); wraps the served one.
// A download URL of the Storage stand-in loads the bytes stored behind it.
package d.d.a;

import android.net.Uri;

import com.bumptech.glide.RequestManager;

import d.h.d.a0.FirebaseStorage;

public class i_2 {
    private final RequestManager manager;

    i_2(RequestManager manager) {
        this.manager = manager;
    }

    /** asDrawable: a builder with no model yet (H and K set by hand). */
    public RequestBuilder k() {
        return new RequestBuilder(manager.asDrawable());
    }

    public RequestBuilder o(String url) {
        byte[] stored = FirebaseStorage.download(url);
        return model(stored != null ? stored : url);
    }

    public RequestBuilder n(Uri uri) {
        return model(uri);
    }

    private RequestBuilder model(Object model) {
        RequestBuilder builder = k();
        builder.H = model;
        builder.K = true;
        return builder;
    }
}
