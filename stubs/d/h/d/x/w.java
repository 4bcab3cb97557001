// Stands in for Firebase Messaging's topic queue: g queues "S!topic" (subscribe) or "U!topic"
// (unsubscribe), c() carries out what is queued; topics holds the subscribed ones.
package d.h.d.x;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class w {

    public final Set<String> topics = new LinkedHashSet<>();
    private final List<String> queue = new ArrayList<>();

    /** Checks a topic name for the operation named by what and returns it. */
    public static String b(String topic, String what) {
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException(what + ": nombre de tema no válido: " + topic);
        }
        return topic;
    }

    public synchronized void g(String entry) {
        queue.add(entry);
    }

    /**
     * Applies all queued entries at once, with no server request and no failure, unlike Firebase
     * Messaging, which sends each one to the server.
     */
    public synchronized void c() {
        for (String entry : queue) {
            if (entry.startsWith("S!")) {
                topics.add(entry.substring(2));
            } else if (entry.startsWith("U!")) {
                topics.remove(entry.substring(2));
            }
        }
        queue.clear();
    }
}
