// Stands in for Firebase Auth's FirebaseUser; d.h.d.k.h0.c0 is its concrete kind.
package d.h.d.k;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

public abstract class FirebaseUser {

    /** Updates the phone number with a verified credential. */
    public abstract Task<Void> K(y credential);

    /** Updates the display name and photo URL. */
    public abstract Task<Void> M(UserProfileChangeRequest request);

    /** Whether the e-mail address is verified. */
    public abstract boolean n();

    public abstract FirebaseApp S();
}
