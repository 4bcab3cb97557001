// Stands in for Firebase Realtime Database's ServerValue: a is the server-timestamp marker, which
// the in-memory repo replaces with its clock's time when written.
package d.h.d.m;

import java.util.Collections;
import java.util.Map;

public final class o_2 {

    public static final Map<String, String> a = Collections.singletonMap(".sv", "timestamp");

    private o_2() {
    }
}
