// Stands in for Firebase Auth's FirebaseUser (shortened name); d.h.d.k.FirebaseUser is the same
// user and d.h.d.k.h0.c0 its concrete kind.
package d.h.d.k;

import com.google.firebase.FirebaseApp;

import com.google.android.gms.tasks.Task;

public abstract class q {

    /** Updates the phone number with a verified credential. */
    public abstract Task<Void> K(y credential);

    /** Updates the display name and photo URL. */
    public abstract Task<Void> M(f0 request);

    /** Whether the e-mail address is verified. */
    public abstract boolean n();

    public abstract FirebaseApp S();
}
