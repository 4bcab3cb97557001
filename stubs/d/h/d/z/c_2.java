// Stands in for Firebase Remote Config's FirebaseRemoteConfig: defaults from an XML resource, a
// fetch from the in-memory config server (the seed's optional "remoteconfig" section) and activate.
package d.h.d.z;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

import seed.Seed;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();
    private static int generation = -1;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized c_2 c() {
        if (generation != Seed.generation) {
            generation = Seed.generation;
            INSTANCE.defaults.clear();
            INSTANCE.fetched.clear();
            INSTANCE.active.clear();
        }
        return INSTANCE;
    }

    /** Sets the defaults from an XML resource of <entry><key/><value/></entry> elements. */
    public synchronized void e(int xmlRes) {
        try (XmlResourceParser xml = ActivityThread.currentApplication().getResources().getXml(xmlRes)) {
            String tag = null;
            String key = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = xml.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, xml.getText().trim());
                    key = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("remote config defaults", e);
        }
    }

    /** The active value, else the default, else "". */
    public synchronized String d(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    /** Fetches the server's values; a() activates them. */
    public synchronized Task<Void> b(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored and the server section is read on every call, unlike
        // Remote Config, which keeps cached values for that long.
        fetched.clear();
        Object server = Seed.section("remoteconfig");
        if (server instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) server).entrySet()) {
                fetched.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    /** Activates the fetched values; true when they changed anything. */
    public synchronized Task<Boolean> a() {
        // Compares contents, so a fetch that brings the same values gives false, whereas Remote
        // Config's activate gives true for any newer fetch, even with equal values.
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }
}
