// Stands in for Firebase Auth's UserProfileChangeRequest: a display name, b photo URL, c and d
// remove them.
package d.h.d.k;

public class UserProfileChangeRequest {

    public final String a;
    public final String b;
    public final boolean c;
    public final boolean d;

    public UserProfileChangeRequest(String displayName, String photoUrl, boolean removeDisplayName, boolean removePhotoUrl) {
        a = displayName;
        b = photoUrl;
        c = removeDisplayName;
        d = removePhotoUrl;
    }
}
