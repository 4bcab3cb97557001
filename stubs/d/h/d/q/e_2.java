// Stands in for Firebase Functions' step that gets a call's context ready: the caller's id token,
// or null when nobody is signed in.
package d.h.d.q;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import d.h.a.b.m.a;
import d.h.a.b.m.i0;
import d.h.a.b.m.i_2;
import d.h.d.k.r;

public class e_2 implements a<Void, i_2<r>> {

    public final g_2 client;

    public e_2(g_2 client) {
        this.client = client;
    }

    @Override
    public i_2<r> a(i_2<Void> ready) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        return auth.f == null ? new i0<>(Tasks.forResult(null)) : auth.i(auth.f, false);
    }
}
