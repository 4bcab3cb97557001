// Stands in for Firebase Auth's user details: a uid, c display name, d photo URL, f e-mail, g phone.
package d.h.d.k.h0;

import java.util.Map;

public class y {

    public final String a;
    public String c;
    public String d;
    public String f;
    public String g;

    public y(String uid, Map<String, Object> account) {
        a = uid;
        c = (String) account.get("displayName");
        d = (String) account.get("photoUrl");
        f = (String) account.get("email");
        g = (String) account.get("phone");
    }
}
