/*
 * Supplies Stripe ephemeral keys by requesting one through the httpsStripeEphemeralKeysCreate call
 * with the customer, Stripe account and API version. The resulting string goes to Stripe's
 * EphemeralKeyUpdateListener and to an optional KeyCallback. The request is a chain of Play
 * Services Tasks whose last step maps the result through resultToString. toAccount and toCharge
 * convert the same kind of task result into Account or Charge objects via Gson.
 */
package app.payment;

import android.util.Log;

import com.google.gson.Gson;
import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;

import billing.model.Account;
import billing.model.Charge;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import d.h.d.q.g_2;
import d.h.d.q.m_2;
import d.h.d.q.o_2;

import java.util.HashMap;
import java.util.Map;

public class StripeEphemeralKeyProvider implements EphemeralKeyProvider {

    public KeyCallback keyCallback;
    public String stripeAccount;
    public String customerId;

    public g_2 functions;

    public interface KeyCallback {

        void onKeyReceived(String result);
    }

    public StripeEphemeralKeyProvider(String stripeAccount, String customerId, KeyCallback keyCallback) {
        this.stripeAccount = stripeAccount;
        this.customerId = customerId;
        functions = g_2.a();
        this.keyCallback = keyCallback;
    }

    /**
     * Leaves keyCallback null; the failure path checks for that before calling it.
     */
    public StripeEphemeralKeyProvider(String stripeAccount, String customerId) {
        this.stripeAccount = stripeAccount;
        this.customerId = customerId;
        functions = g_2.a();
    }

    @Override
    public void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("customer", customerId);
        params.put("stripe_account", stripeAccount);
        params.put("stripe_version", apiVersion);
        g_2 client = functions;
        m_2 options = new m_2();
        // Calls the "httpsStripeEphemeralKeysCreate" function once the client is ready
        Task task = g_2.g.getTask().continueWithTask(new d.h.d.q.e_2(client))
                .continueWithTask(readyTask -> g_2.b(client, "httpsStripeEphemeralKeysCreate", params, options, readyTask))
                .continueWith(StripeEphemeralKeyProvider::resultToString);
        // Both listeners run on the main thread. On success, Stripe's listener receives the key
        // first and keyCallback second, and any exception from either is logged rather than
        // rethrown.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, (OnSuccessListener<String>) key -> { //SUCCESS
            try {
                keyUpdateListener.onKeyUpdate(key);
                keyCallback.onKeyReceived(key);
            } catch (Exception e) {
                Log.w("g", "createEphemeralKey: exception ", e);
            }


        });
        // On failure Stripe's listener is not notified; keyCallback, when set, receives the
        // exception's message in place of a key.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, error -> { // ERROR
            if (keyCallback != null) {
                keyCallback.onKeyReceived(error.getMessage());
            }
        });
    }

    /**
     * Casts the task's result to o_2 and returns the string form of its field a; the continueWith
     * step above uses it to turn the call result into the key.
     */
    public static String resultToString(Task task) throws Exception {
        return ((o_2) task.getResult()).a.toString();
    };

    /**
     * A new Gson is made on each call, and the same cast rule as resultToString applies.
     */
    public static Account toAccount(Task task) throws Exception {
        Gson mapper = new Gson();
        return mapper.fromJson(mapper.toJsonTree(((o_2) task.getResult()).a), Account.class);
    };

    public static Charge toCharge(Task task) throws Exception {
        Gson mapper = new Gson();
        return mapper.fromJson(mapper.toJsonTree(((o_2) task.getResult()).a), Charge.class);
    };

}
