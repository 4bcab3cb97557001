// Stands in for Firebase Realtime Database's FirebaseDatabase (shortened name); see FirebaseDatabase.
package d.h.d.m;

public class h_2 extends FirebaseDatabase {

    h_2() {
    }
}
