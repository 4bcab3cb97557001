// Stands in for Firebase Auth's step that sends the verification e-mail once the id token is
// fresh; the FirebaseAuth stand-in records the address. A user without an e-mail gets none.
package d.h.d.k;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import d.h.d.k.h0.c0;

public class x0 implements Continuation<r, Task<Void>> {

    public final FirebaseUser user;

    public x0(FirebaseUser user) {
        this.user = user;
    }

    @Override
    public Task<Void> then(Task<r> task) {
        if (!task.isSuccessful()) {
            return Tasks.forException(task.getException());
        }
        if (((c0) user).b.f == null) {
            return Tasks.forException(new d.h.d.d_2("La cuenta no tiene correo electrónico."));
        }
        FirebaseAuth.getInstance().sentVerificationEmails.add(((c0) user).b.f);
        return Tasks.forResult(null);
    }
}
