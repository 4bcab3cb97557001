// Stands in for androidx's NotificationCompat.Action; extends the served one.
package b.i.e;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

public class g_2 extends NotificationCompat.Action {
    public g_2(int icon, CharSequence title, PendingIntent intent) {
        super(icon, title, intent);
    }
}
