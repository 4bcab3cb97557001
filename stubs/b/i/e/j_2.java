// Stands in for androidx's NotificationCompat.Builder with its fields set by hand (t notification icon,
// n colour, f content intent, i priority, q channel, b_4 actions); extends the served builder.
package b.i.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

public class j_2 extends NotificationCompat.Builder {
    public final Notification t = new Notification();
    public int n;
    public PendingIntent f;
    public int i;
    public String q;
    public final ArrayList<NotificationCompat.Action> b_4 = mActions;

    public j_2(Context context, String channelId) {
        super(context, channelId);
    }

    public j_2 e(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    public j_2 d(CharSequence text) {
        setContentText(text);
        return this;
    }

    public j_2 f(int defaults) {
        setDefaults(defaults);
        return this;
    }

    public j_2 c(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    /** build, after the fields set by hand */
    public Notification a() {
        setSmallIcon(t.icon);
        setColor(n);
        setContentIntent(f);
        setPriority(i);
        if (q != null) {
            setChannelId(q);
        }
        return build();
    }
}
