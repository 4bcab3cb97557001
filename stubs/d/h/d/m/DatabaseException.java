// Stands in for Firebase Realtime Database's DatabaseException.
package d.h.d.m;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
