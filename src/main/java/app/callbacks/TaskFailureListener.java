package app.callbacks;

import d.h.a.b.m.e_2;
import d.h.a.b.m.j_2;

public final class TaskFailureListener implements e_2 {

    public final j_2 completionSource;

    public TaskFailureListener(j_2 completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Hands the exception unchanged to the completion source through a.y.
        completionSource.a.y(exception);
    }
}
