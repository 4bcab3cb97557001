// Stands in for Firebase Auth's GetTokenResult: a the id token.
package d.h.d.k;

public class r {

    public final String a;

    public r(String token) {
        a = token;
    }
}
