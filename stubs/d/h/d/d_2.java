// Stands in for Firebase's FirebaseException (shortened name); hands on to the served one.
package d.h.d;

public class d_2 extends com.google.firebase.FirebaseException {

    public d_2(String message) {
        super(message);
    }
}
