/*
 * Ties a connectivity session to the activity lifecycle. onCreate builds the session through
 * createSession. onStart registers the log handler, binds MerlinService and adds the connectivity
 * listeners. onStop unbinds and stops the service, empties the session's three listener lists and
 * removes the log handler. The listeners write their state to the "global_data" shared preferences
 * under "connected".
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorberia.locki.extensions.BaseActivity;
import com.novoda.merlin.MerlinService;

import d.k.a.c0;
import d.k.a.c_2;
import d.k.a.d0;
import d.k.a.e_2;
import d.k.a.o_2;
import d.k.a.r;
import d.k.a.s;
import d.k.a.u;
import d.k.a.v;

/**
 * Binds the connectivity service while the activity is started. On stop it clears every session
 * listener list, so listeners must be added again after each onStart.
 * onStart adds the connectivity listeners itself.
 */
public abstract class NetworkAwareActivity extends BaseActivity {

    public NetworkAwareActivity.LogHandler logHandler;
    public s session;

    @Override
    public void onStart() {
        super.onStart();

        // Added here and removed in onStop, so the handler is in r.a only between onStart and
        // onStop.
        r.a.add(logHandler);


        v connection = session.a;
        // The connection object is created lazily and reused across starts until onStop sets
        // connection.d_4 back to null.
        if(connection.d_4 == null) {

            connection.d_4 = new v.b_2(connection.a, connection.b, connection.e, connection.c);
        }

        Intent intent = new Intent(connection.a, MerlinService.class);
        connection.a.bindService(intent, connection.d_4, Context.BIND_AUTO_CREATE);
        addConnectivityListeners();
    }

    @Override
    public void onStop() {
        super.onStop();

        s session = this.session;

        v connection = session.a;
        // Unbinding happens only when MerlinService.d_4 is true and a connection exists. Clearing
        // connection.d_4 afterwards makes the next onStart build a fresh one.
        if(MerlinService.d_4 && connection.d_4 != null) {

            connection.a.unbindService(connection.d_4);
            Intent intent = new Intent(connection.a, MerlinService.class);
            connection.a.stopService(intent);
            connection.d_4 = null;
        }

        // A null list is skipped here, whereas the add methods below throw when their list is
        // null.
        d0 listeners = session.b;
        c0 sourceListeners = listeners.a;
        if (sourceListeners != null)
            sourceListeners.a.clear();
        c0 dataListeners = listeners.b;
        if (dataListeners != null)
            dataListeners.a.clear();
        c0 customerListeners = listeners.c;
        if (customerListeners != null)
            customerListeners.a.clear();

        r.a.remove(this.logHandler);
    }

    public void addCustomerChangeListener(c_2 listener) {

        c0 customerListeners = session.b.c;
        if(customerListeners == null)
            throw u.a(c_2.class);

        // The contains check keeps the same listener instance from being added twice; distinct
        // lambda instances with the same body are still added separately.
        if(!customerListeners.a.contains(listener))
            customerListeners.a.add(listener);
    }

    public void addSourceListener(e_2 listener) {

        c0 sourceListeners = session.b.a;
        if(sourceListeners == null)
            throw u.a(e_2.class);

        if(!sourceListeners.a.contains(listener))
            sourceListeners.a.add(listener);
    }

    public void addDataListener(o_2 listener) {

        c0 dataListeners = session.b.b;
        if(dataListeners == null)
            throw u.a(o_2.class);

        if(!dataListeners.a.contains(listener))
            dataListeners.a.add(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // logHandler and session are created here because onStart and onStop dereference both, so
        // createSession must return a non-null session.
        super.onCreate(savedInstanceState);

        logHandler = new LogHandler();
        session = createSession();
    }

    public abstract s createSession();

    /**
     * Keeps the connectivity in "global_data", where the other screens read it. The session's
     * listener lists are emptied on each stop, so onStart calls this each time.
     */
    public void addConnectivityListeners() {
        // The c_2 listener sets the flag to true, the e_2 listener sets it to false, and the o_2
        // listener passes its boolean through.
        addCustomerChangeListener(() -> setConnected(true));
        addSourceListener(() -> setConnected(false));
        addDataListener(this::setConnected);
    }

    public void setConnected(boolean connected) {
        // apply writes to disk asynchronously, but SharedPreferences readers in this process see
        // the new value at once.
        getSharedPreferences("global_data", Context.MODE_PRIVATE).edit().putBoolean("connected", connected).apply();
    }

    // Forwards the connectivity library's log messages to Logcat
    public static class LogHandler implements r.a_2{

        @Override
        public void a(Object... objects) {
            // Each method logs only the first argument, so it needs at least one non-null
            // argument.
            Log.w("DemoLogHandle", objects[0].toString());
        }

        @Override
        public void b(Object... objects) {
            Log.e("DemoLogHandle", objects[0].toString());
        }

        @Override
        public void c(Object... objects) {
            Log.d("DemoLogHandle", objects[0].toString());
        }
    }
}
