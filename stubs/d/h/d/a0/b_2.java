// Stands in for Firebase Storage's FirebaseStorage (shortened name); see FirebaseStorage.
package d.h.d.a0;

public class b_2 extends FirebaseStorage {

    b_2() {
    }
}
