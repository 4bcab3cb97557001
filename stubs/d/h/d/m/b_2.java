// Stands in for Firebase Realtime Database's DatabaseError: c() gives it as an exception.
package d.h.d.m;

public class b_2 {

    public final String a;

    public b_2(String message) {
        a = message;
    }

    public DatabaseException c() {
        return new DatabaseException(a);
    }
}
