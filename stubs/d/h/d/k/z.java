// Stands in for Firebase Auth's PhoneAuthProvider: "sends" a code (only the seed's test phone
// numbers have one) and answers on the main thread as the real service does.
package d.h.d.k;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.TimeUnit;

public class z {

    public final FirebaseAuth auth;

    public z(FirebaseAuth auth) {
        this.auth = auth;
    }

    /** verifyPhoneNumber: onCodeSent with a new verification id, or onVerificationFailed. */
    public void b(String phoneNumber, long timeout, TimeUnit unit, Activity activity, b_2 callbacks,
                  a_2 resendToken) {
        // The timeout, activity and resend token are ignored, and onVerificationCompleted is never
        // called, whereas Firebase can complete verification itself by instant verification or SMS
        // auto-retrieval.
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{7,14}")) {
            main.post(() -> callbacks.onVerificationFailed(new j_2(
                    "El formato del número de teléfono no es correcto. Escríbelo en formato E.164.")));
            return;
        }
        String verificationId = "verification-" + (auth.sentCodes.size() + 1);
        auth.sentCodes.put(verificationId, phoneNumber);
        main.post(() -> callbacks.onCodeSent(verificationId, new a_2()));
    }

    /** The credential made of a verification id and the code the user typed. */
    public static y a(String verificationId, String code) {
        return new y(verificationId, code);
    }

    /** The resend token. */
    public static class a_2 implements Parcelable {

        public static final Creator<a_2> CREATOR = new Creator<a_2>() {
            @Override public a_2 createFromParcel(Parcel in) {
                return new a_2();
            }

            @Override public a_2[] newArray(int size) {
                return new a_2[size];
            }
        };

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel out, int flags) {
        }
    }

    /** The verification callbacks. */
    public abstract static class b_2 {

        public void onCodeSent(String verificationId, a_2 token) {
        }

        public abstract void onVerificationCompleted(y credential);

        public abstract void onVerificationFailed(d.h.d.d_2 e);
    }
}
