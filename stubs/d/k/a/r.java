// Stands in for Merlin's logger (not served): the static list a of log handlers (a warn, b error, c debug).
package d.k.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class r {
    public static final List<a_2> a = new CopyOnWriteArrayList<>();

    public interface a_2 {
        void a(Object... message);

        void b(Object... message);

        void c(Object... message);
    }

    /** Debug message to every handler. */
    public static void c(Object... message) {
        for (a_2 handler : a) {
            handler.c(message);
        }
    }
}
