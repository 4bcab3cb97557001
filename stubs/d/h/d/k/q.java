// Stands in for Firebase Auth's FirebaseUser (shortened name); d.h.d.k.FirebaseUser is the same
// user and d.h.d.k.h0.c0 its concrete kind.
package d.h.d.k;

import com.google.firebase.FirebaseApp;

import d.h.a.b.m.i_2;

public abstract class q {

    /** Updates the phone number with a verified credential. */
    public abstract i_2<Void> K(y credential);

    /** Updates the display name and photo URL. */
    public abstract i_2<Void> M(f0 request);

    /** Whether the e-mail address is verified. */
    public abstract boolean n();

    public abstract FirebaseApp S();
}
