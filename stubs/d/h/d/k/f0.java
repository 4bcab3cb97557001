// Stands in for Firebase Auth's UserProfileChangeRequest (shortened name): a display name, b photo
// URL, c and d remove them. d.h.d.k.UserProfileChangeRequest is the same request.
package d.h.d.k;

public class f0 {

    public final String a;
    public final String b;
    public final boolean c;
    public final boolean d;

    public f0(String displayName, String photoUrl, boolean removeDisplayName, boolean removePhotoUrl) {
        a = displayName;
        b = photoUrl;
        c = removeDisplayName;
        d = removePhotoUrl;
    }
}
