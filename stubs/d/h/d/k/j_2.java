// Stands in for Firebase Auth's FirebaseAuthInvalidCredentialsException (a wrong code or password).
package d.h.d.k;

public class j_2 extends d.h.d.d_2 {

    public j_2(String message) {
        super(message);
    }
}
