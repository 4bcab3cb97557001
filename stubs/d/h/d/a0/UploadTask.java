// Stands in for Firebase Storage's UploadTask: completes with the uploaded reference, or fails
// with why the file could not be read.
package d.h.d.a0;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public class UploadTask {

    final TaskCompletionSource<StorageReference> source = new TaskCompletionSource<>();

    /** On success, while the activity lives. */
    public UploadTask y(Activity activity, OnSuccessListener<? super StorageReference> listener) {
        source.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    /** On failure, while the activity lives. */
    public UploadTask x(Activity activity, OnFailureListener listener) {
        source.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    /** continueWithTask; a null executor runs the continuation where the upload completes. */
    public <R> Task<R> z(Executor executor, Continuation<StorageReference, Task<R>> continuation) {
        return source.getTask().continueWithTask(executor == null ? Runnable::run : executor, continuation);
    }
}
