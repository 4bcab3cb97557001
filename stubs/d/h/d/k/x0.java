// Stands in for Firebase Auth's step that sends the verification e-mail once the id token is
// fresh; the FirebaseAuth stand-in records the address. A user without an e-mail gets none.
package d.h.d.k;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import d.h.a.b.m.a;
import d.h.a.b.m.i0;
import d.h.a.b.m.i_2;
import d.h.d.k.h0.c0;

public class x0 implements a<r, i_2<Void>> {

    public final q user;

    public x0(q user) {
        this.user = user;
    }

    @Override
    public i_2<Void> a(i_2<r> task) {
        if (!task.u()) {
            return new i0<>(Tasks.forException(task.p()));
        }
        if (((c0) user).b.f == null) {
            return new i0<>(Tasks.forException(new d.h.d.d_2("La cuenta no tiene correo electrónico.")));
        }
        FirebaseAuth.getInstance().sentVerificationEmails.add(((c0) user).b.f);
        return new i0<>(Tasks.forResult(null));
    }
}
