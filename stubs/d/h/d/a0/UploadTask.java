// Stands in for Firebase Storage's UploadTask (a0 is the same task): completes with the uploaded
// reference, or fails with why the file could not be read.
package d.h.d.a0;

import android.app.Activity;

import java.util.concurrent.Executor;

import d.h.a.b.m.a;
import d.h.a.b.m.e_2;
import d.h.a.b.m.f_2;
import d.h.a.b.m.i0;

public class UploadTask extends i0<i_2> {

    /** On success, while the activity lives. */
    public UploadTask y(Activity activity, f_2<? super i_2> listener) {
        addOnSuccessListener(activity, listener);
        return this;
    }

    /** On failure, while the activity lives. */
    public UploadTask x(Activity activity, e_2 listener) {
        addOnFailureListener(activity, listener);
        return this;
    }

    /** continueWithTask; a null executor runs the continuation where the upload completes. */
    public <R> i0<R> z(Executor executor, a<i_2, ? extends com.google.android.gms.tasks.Task<R>> continuation) {
        return continueWithTask(executor == null ? Runnable::run : executor, done -> continuation.a(this));
    }
}
