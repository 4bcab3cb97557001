// Stands in for Firebase Auth's PhoneAuthCredential: a the verification id, b the code.
package d.h.d.k;

public class y {

    public final String a;
    public final String b;

    public y(String verificationId, String code) {
        a = verificationId;
        b = code;
    }
}
