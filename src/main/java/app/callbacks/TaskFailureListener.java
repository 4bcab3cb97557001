package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskFailureListener implements OnFailureListener {

    public final TaskCompletionSource completionSource;

    public TaskFailureListener(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Hands the exception unchanged to the completion source as its result.
        completionSource.setResult(exception);
    }
}
