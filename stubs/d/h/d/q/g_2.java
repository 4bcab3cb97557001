// Stands in for Firebase Functions' FirebaseFunctions and the payment functions it calls: a small
// billing server in memory (customers, their subscriptions, plans and charges from the seed's
// "billing" section). Creating a subscription, which charges, is declined unless a test has called
// setAccepting(true); cancelling and reactivating charge nothing and act.
package d.h.d.q;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import d.h.d.d_2;
import seed.Seed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class g_2 {

    /** The ready task that every call chains from. */
    public static final TaskCompletionSource<Void> g = new TaskCompletionSource<>();

    static {
        g.setResult(null);
    }

    private static g_2 instance;
    private static int generation = -1;
    private static boolean accepting;

    private final Map<String, Object> customers;
    private final Map<String, Object> plans;
    private final Map<String, Object> charges;
    private int nextId = 1;

    @SuppressWarnings("unchecked")
    private g_2() {
        Map<String, Object> section = (Map<String, Object>) Seed.section("billing");
        if (section == null) {
            section = new HashMap<>();
        }
        customers = orEmpty(section.get("customers"));
        plans = orEmpty(section.get("plans"));
        charges = orEmpty(section.get("charges"));
    }

    public static synchronized g_2 a() {
        // When Seed.generation has moved on, a fresh server is built from the seed and accepting
        // turns off again, so every change made through earlier calls is dropped.
        if (instance == null || generation != Seed.generation) {
            instance = new g_2();
            accepting = false;
            generation = Seed.generation;
        }
        return instance;
    }

    /** For tests: the billing server accepts (true) or declines (false) new subscriptions. */
    public static synchronized void setAccepting(boolean accept) {
        a();
        accepting = accept;
    }

    /** Calls the named function with data once context (the caller's token) is ready. */
    public static Task<o_2> b(g_2 client, String name, Object data, m_2 options, Task<?> context) {
        // The options argument is ignored and the returned task is already finished, because the
        // function runs at once on the calling thread, whereas FirebaseFunctions sends an HTTPS
        // request and finishes its task later.
        if (!context.isSuccessful()) {
            return Tasks.forException(context.getException());
        }
        try {
            // Data that is not a map reaches the function as an empty map, whereas
            // FirebaseFunctions would send that value as it is.
            return Tasks.forResult(new o_2(client.call(name, orEmpty(data))));
        } catch (d_2 | JSONException e) {
            return Tasks.forException(e);
        }
    }

    private synchronized Object call(String name, Map<String, Object> data) throws d_2, JSONException {
        long now = System.currentTimeMillis() / 1000;
        switch (name) {
            case "httpsStripeEphemeralKeysCreate": {
                String customer = (String) customer(data).get("id");
                int n = nextId++;
                return new JSONObject().put("id", "ephkey_" + n).put("object", "ephemeral_key")
                        .put("associated_objects", new JSONArray().put(
                                new JSONObject().put("id", customer).put("type", "customer")))
                        .put("created", now).put("expires", now + 3600).put("livemode", false)
                        .put("secret", "ek_test_" + customer + "_" + n).toString();
            }
            case "httpsStripeCustomersRetrieve":
                return Seed.copy(customer(data));
            case "httpsStripeCustomersUpdateEmail": {
                Map<String, Object> customer = customer(data);
                customer.put("email", data.get("email"));
                return Seed.copy(customer);
            }
            case "httpsStripeCustomersUpdateAccountBalance": {
                Map<String, Object> customer = customer(data);
                Map<String, Object> metadata = new LinkedHashMap<>();
                for (String key : new String[]{"place", "clan", "product", "plan", "interval"}) {
                    metadata.put(key, data.get(key));
                }
                customer.put("metadata", metadata);
                return Seed.copy(customer);
            }
            case "httpsStripeSubscriptionsCreate": {
                Map<String, Object> customer = customer(data);
                Object planId = orEmpty(orEmpty(data.get("items")).get("0")).get("plan");
                Map<String, Object> plan = orEmpty(plans.get(planId));
                if (plan.isEmpty()) {
                    throw new d_2("No existe el plan: '" + planId + "'");
                }
                decline();
                Map<String, Object> subscription = new LinkedHashMap<>();
                subscription.put("id", "sub_" + nextId++);
                subscription.put("object", "subscription");
                subscription.put("customer", customer.get("id"));
                subscription.put("status", "active");
                subscription.put("created", now);
                subscription.put("start", now);
                subscription.put("billing_cycle_anchor", now);
                subscription.put("current_period_start", now);
                subscription.put("current_period_end", periodEnd(now, plan));
                subscription.put("cancel_at_period_end", false);
                subscription.put("livemode", false);
                subscription.put("quantity", 1L);
                subscription.put("billing", "charge_automatically");
                subscription.put("plan", Seed.copy(plan));
                subscriptionList(customer).add(subscription);
                return Seed.copy(subscription);
            }
            case "httpsStripeSubscriptionsUpdate": {
                for (Object customer : customers.values()) {
                    for (Object item : subscriptionList(orEmpty(customer))) {
                        Map<String, Object> subscription = orEmpty(item);
                        if (subscription.get("id").equals(data.get("subscription"))) {
                            subscription.put("cancel_at_period_end", data.get("cancel_at_period_end"));
                            return Seed.copy(subscription);
                        }
                    }
                }
                throw new d_2("No existe la suscripción: '" + data.get("subscription") + "'");
            }
            case "httpsStripeChargesRetrieve": {
                Map<String, Object> charge = orEmpty(charges.get(data.get("charge")));
                if (charge.isEmpty()) {
                    throw new d_2("No existe el cargo: '" + data.get("charge") + "'");
                }
                return Seed.copy(charge);
            }
            default:
                throw new d_2("NOT_FOUND");
        }
    }

    private static void decline() throws d_2 {
        if (!accepting) {
            throw new d_2("Tu tarjeta fue rechazada.");
        }
    }

    /** The end of the period that starts at start (seconds): interval_count of the plan's interval later. */
    private static long periodEnd(long start, Map<String, Object> plan) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(start * 1000);
        int field;
        switch (String.valueOf(plan.get("interval"))) {
            case "day":
                field = Calendar.DAY_OF_MONTH;
                break;
            case "week":
                field = Calendar.WEEK_OF_YEAR;
                break;
            case "year":
                field = Calendar.YEAR;
                break;
            default:
                field = Calendar.MONTH;
        }
        Object count = plan.get("interval_count");
        end.add(field, count instanceof Number ? ((Number) count).intValue() : 1);
        return end.getTimeInMillis() / 1000;
    }

    private Map<String, Object> customer(Map<String, Object> data) throws d_2 {
        Map<String, Object> customer = orEmpty(customers.get(data.get("customer")));
        if (customer.isEmpty()) {
            throw new d_2("No existe el cliente: '" + data.get("customer") + "'");
        }
        return customer;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> subscriptionList(Map<String, Object> customer) {
        Map<String, Object> list = orEmpty(customer.get("subscriptions"));
        if (list.isEmpty()) {
            list.put("object", "list");
            list.put("data", new ArrayList<>());
            customer.put("subscriptions", list);
        }
        return (List<Object>) list.get("data");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> orEmpty(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }
}
