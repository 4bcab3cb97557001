/*
 * Receives the result of the visitor form submission. onNext casts it to k_2 and treats an empty c
 * as success, showing status 91 with an action that finishes the activity, or status 92 with no
 * action otherwise. onError logs the throwable and shows status 92 with its localized message.
 */
package app.callbacks;

import android.util.Log;

import com.dorberia.locki.activities.AddVisitorFormActivity;

import d.c.a.h.k_2;

import io.reactivex.observers.DisposableObserver;

public class VisitorFormSubscriber extends DisposableObserver<Object> {
    public final AddVisitorFormActivity activity;

    public VisitorFormSubscriber(AddVisitorFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object response) {
        if(((k_2) response).c.isEmpty()){
            activity.showStatusDialog(91, "Enviado", "", () -> activity.finish());
        }else{
            activity.showStatusDialog(92, "Error inesperado", "Por favor vuelve a intentarlo", null);
        }
    }

    @Override
    public void onError(Throwable t) {
        Log.e(AddVisitorFormActivity.TAG, "onError: ", t);
        activity.showStatusDialog(92, "Error inesperado, por favor vuelve a intentarlo", t.getLocalizedMessage(), null);
    }

    /**
     * Completion needs no handling, because results arrive through onNext.
     */
    @Override
    public void onComplete() {
    }
}
