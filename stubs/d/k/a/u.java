// Stands in for Merlin's exception for a listener kind the session holds no list for (not served).
package d.k.a;

public class u extends RuntimeException {
    public u(String message) {
        super(message);
    }

    public static u a(Class<?> listenerType) {
        return new u("No listener holder for " + listenerType.getSimpleName());
    }
}
