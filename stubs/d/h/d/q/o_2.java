// Stands in for Firebase Functions' HttpsCallableResult: a the data the function returned.
package d.h.d.q;

public class o_2 {

    public final Object a;

    public o_2(Object data) {
        a = data;
    }
}
