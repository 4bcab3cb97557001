// Stands in for Firebase Functions' step that gets a call's context ready: the caller's id token,
// or null when nobody is signed in.
package d.h.d.q;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import d.h.d.k.r;

public class e_2 implements Continuation<Void, Task<r>> {

    public final g_2 client;

    public e_2(g_2 client) {
        this.client = client;
    }

    @Override
    public Task<r> then(Task<Void> ready) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        return auth.f == null ? Tasks.forResult(null) : auth.i(auth.f, false);
    }
}
