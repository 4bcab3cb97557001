// Stand-in for the Drift support-chat SDK (drift.com.drift.Drift): keeps the embed id it was set up
// with and, instead of opening Drift's chat screen, tells the user that a conversation was opened.
package drift.com.drift;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public final class Drift {
    public static final Companion Companion = new Companion();

    private static String embedId;

    private Drift() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void setupDrift(Application application, String embedId) {
            // Ignores the application, unlike Drift; only the embed id is kept, and it picks the
            // toast's text.
            Drift.embedId = embedId;
        }

        /** No Drift user is kept here, so there is nothing to end. */
        public void logout() {
        }

        public void showCreateConversationActivity(Context context) {
            Toast.makeText(context, embedId == null ? "El chat de soporte no está disponible"
                    : "Se abrió una conversación con soporte", Toast.LENGTH_LONG).show();
        }
    }
}
