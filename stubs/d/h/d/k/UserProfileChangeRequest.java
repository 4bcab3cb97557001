// Stands in for Firebase Auth's UserProfileChangeRequest under its real name; one with d.h.d.k.f0.
package d.h.d.k;

public class UserProfileChangeRequest extends f0 {

    public UserProfileChangeRequest(String displayName, String photoUrl, boolean removeDisplayName,
                                    boolean removePhotoUrl) {
        super(displayName, photoUrl, removeDisplayName, removePhotoUrl);
    }
}
