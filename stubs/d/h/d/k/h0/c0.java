// Stands in for Firebase Auth's concrete user: b holds its details; changes go to the account
// kept by the FirebaseAuth stand-in.
package d.h.d.k.h0;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import d.h.d.k.FirebaseUser;
import d.h.d.k.UserProfileChangeRequest;
import d.h.d.k.j_2;

import java.util.Map;

public class c0 extends FirebaseUser {

    public final y b;

    public c0(y b) {
        this.b = b;
    }

    private Map<String, Object> account() {
        return FirebaseAuth.getInstance().accounts.get(b.a);
    }

    @Override
    public Task<Void> K(d.h.d.k.y credential) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String phone = auth.sentCodes.get(credential.a);
        // Only a code sent to one of the seed's test numbers, matching that number's code, is
        // accepted.
        if (phone == null || !auth.testPhoneNumbers.containsKey(phone)
                || !auth.testPhoneNumbers.get(phone).equals(credential.b)) {
            return Tasks.forException(new j_2(
                    "El código de verificación no es válido. Vuelve a enviar el código e inténtalo de nuevo."));
        }
        b.g = phone;
        account().put("phone", phone);
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> M(UserProfileChangeRequest request) {
        if (request.c || request.a != null) {
            b.c = request.c ? null : request.a;
            account().put("displayName", b.c);
        }
        if (request.d || request.b != null) {
            b.d = request.d ? null : request.b;
            account().put("photoUrl", b.d);
        }
        return Tasks.forResult(null);
    }

    @Override
    public boolean n() {
        // The account map is read on every call, while Firebase returns the cached flag until the
        // user is reloaded.
        return Boolean.TRUE.equals(account().get("emailVerified"));
    }

    @Override
    public FirebaseApp S() {
        return FirebaseApp.getInstance();
    }
}
