// Stands in for Firebase's FirebaseTooManyRequestsException (shortened name).
package d.h.d;

public class h_2 extends d_2 {

    public h_2(String message) {
        super(message);
    }
}
