// Stands in for Firebase Messaging's RemoteMessage: a the raw bundle, b the data map (filled by
// the reader), z() the notification built from "gcm.notification.title" and ".body", or null.
package d.h.d.x;

import android.os.Bundle;

import java.util.Map;

public class b_2 {

    public final Bundle a;
    /**
     * Stays null until something assigns it, whereas RemoteMessage.getData builds the map from the
     * bundle on first use.
     */
    public Map<String, String> b;

    public b_2(Bundle bundle) {
        a = bundle;
    }

    public Notification z() {
        String title = a.getString("gcm.notification.title");
        String body = a.getString("gcm.notification.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {

        public final String a;
        public final String b;

        public Notification(String title, String body) {
            a = title;
            b = body;
        }
    }
}
