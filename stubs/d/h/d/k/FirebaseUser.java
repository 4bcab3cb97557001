// Stands in for Firebase Auth's FirebaseUser under its real name; one user with d.h.d.k.q.
package d.h.d.k;

public abstract class FirebaseUser extends q {
}
