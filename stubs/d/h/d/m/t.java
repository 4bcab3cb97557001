// Stands in for Firebase Realtime Database's ValueEventListener: b(snapshot) data, a(error) cancelled.
package d.h.d.m;

public interface t {

    void b(a_2 snapshot);

    void a(b_2 error);
}
