// Stands in for an Rx wrapper of Firebase Auth: h0 gives the user's id-token task as an Observable (served RxJava).
package d.h.a.c.a0;

import com.google.firebase.auth.FirebaseAuth;

import d.h.d.k.FirebaseUser;
import d.h.d.k.r;

import io.reactivex.Observable;

public final class d_2 {
    public static Observable<r> h0(FirebaseUser user, boolean forceRefresh) {
        return Observable.create(emitter ->
                FirebaseAuth.getInstance().i(user, forceRefresh).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        emitter.onNext(task.getResult());
                        emitter.onComplete();
                    } else {
                        emitter.onError(task.getException());
                    }
                }));
    }

    private d_2() {
    }
}
