// Stand-in for Stripe Android's CustomerSession: the signed-in customer's payment sources and
// default source. Before each call it asks its EphemeralKeyProvider for a key and serves the
// customer that key is for. Each customer's sources and default start from the seed's "billing"
// section (customers.<id>.sources.data, customers.<id>.default_source) and are kept in memory.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceCardData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import seed.Seed;

public class CustomerSession {
    private static final String API_VERSION = "2019-05-16";

    private static int generation = -1;
    private static final Map<String, Account> accounts = new HashMap<>();
    private static CustomerSession instance;

    private final EphemeralKeyProvider keyProvider;
    private Customer cachedCustomer;

    private CustomerSession(EphemeralKeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    /**
     * The context is ignored.
     */
    public static void initCustomerSession(Context context, EphemeralKeyProvider keyProvider) {
        instance = new CustomerSession(keyProvider);
    }

    public static CustomerSession getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Attempted to get instance of CustomerSession without initialization.");
        }
        return instance;
    }

    public static void endCustomerSession() {
        instance = null;
    }

    /** The customer of the last answer, or null before the first. */
    public Customer getCachedCustomer() {
        // Never goes stale here, while the library's getCachedCustomer gives null once the cached
        // customer is stale.
        return cachedCustomer;
    }

    /**
     * Always asks for a key and answers afresh, where the library reuses a fresh cached customer;
     * updateCurrentCustomer behaves the same here.
     */
    public void retrieveCurrentCustomer(CustomerRetrievalListener listener) {
        withAccount(listener, (id, account) -> answer(listener, account));
    }

    public void updateCurrentCustomer(CustomerRetrievalListener listener) {
        withAccount(listener, (id, account) -> answer(listener, account));
    }

    /** Attaches a Source made by Stripe.createSource; the first one becomes the default. */
    public void addCustomerSource(String sourceId, String sourceType, SourceRetrievalListener listener) {
        withAccount(listener, (id, account) -> {
            Source source = Stripe.takeSource(sourceId);
            if (source == null) {
                fail(listener, 404, "No existe la fuente de pago: " + sourceId);
                return;
            }
            account.sources.put(sourceId, source);
            if (account.defaultSource == null) {
                account.defaultSource = sourceId;
            }
            listener.onSourceRetrieved(source);
        });
    }

    /** Detaches a source; when it was the default, the most recently added one left becomes it. */
    public void deleteCustomerSource(String sourceId, SourceRetrievalListener listener) {
        withAccount(listener, (id, account) -> {
            Source source = account.sources.remove(sourceId);
            if (source == null) {
                fail(listener, 404, "No existe la fuente de pago: " + sourceId);
                return;
            }
            if (sourceId.equals(account.defaultSource)) {
                account.defaultSource = null;
                for (String left : account.sources.keySet()) {
                    account.defaultSource = left;
                }
            }
            listener.onSourceRetrieved(source);
        });
    }

    public void setCustomerDefaultSource(String sourceId, String sourceType, CustomerRetrievalListener listener) {
        withAccount(listener, (id, account) -> {
            if (!account.sources.containsKey(sourceId)) {
                fail(listener, 404, "No existe la fuente de pago: " + sourceId);
                return;
            }
            account.defaultSource = sourceId;
            answer(listener, account);
        });
    }

    private void answer(CustomerRetrievalListener listener, Account account) {
        List<CustomerSource> sources = new ArrayList<>();
        for (Source source : account.sources.values()) {
            sources.add(new CustomerSource(source));
        }
        cachedCustomer = new Customer(account.defaultSource, sources);
        listener.onCustomerRetrieved(cachedCustomer);
    }

    /** Gets a key, then runs the call for the customer the key names. */
    private void withAccount(RetrievalListener listener, Call call) {
        keyProvider.createEphemeralKey(API_VERSION, key -> {
            sync();
            String customerId = null;
            try {
                JSONArray objects = new JSONObject(key).getJSONArray("associated_objects");
                for (int i = 0; i < objects.length(); i++) {
                    if ("customer".equals(objects.getJSONObject(i).optString("type"))) {
                        customerId = objects.getJSONObject(i).getString("id");
                    }
                }
            } catch (JSONException | NullPointerException e) {
                fail(listener, 401, "La clave efímera no es válida.");
                return;
            }
            Account account = accounts.get(customerId);
            if (account == null) {
                fail(listener, 404, "No existe el cliente: " + customerId);
            } else {
                call.run(customerId, account);
            }
        });
    }

    private static void fail(RetrievalListener listener, int code, String message) {
        listener.onError(code, message, new StripeError(message));
    }

    @SuppressWarnings("unchecked")
    private static void sync() {
        if (generation == Seed.generation) {
            return;
        }
        generation = Seed.generation;
        accounts.clear();
        Map<String, Object> billing = (Map<String, Object>) Seed.section("billing");
        Map<String, Object> customers = billing == null ? null : (Map<String, Object>) billing.get("customers");
        if (customers == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : customers.entrySet()) {
            Map<String, Object> customer = (Map<String, Object>) entry.getValue();
            Account account = new Account();
            account.defaultSource = (String) customer.get("default_source");
            Map<String, Object> list = (Map<String, Object>) customer.get("sources");
            if (list != null && list.get("data") != null) {
                for (Object item : (List<Object>) list.get("data")) {
                    Map<String, Object> source = (Map<String, Object>) item;
                    Map<String, Object> card = (Map<String, Object>) source.get("card");
                    account.sources.put((String) source.get("id"), new Source((String) source.get("id"), (String) source.get("type"),
                            card == null ? null : new SourceCardData((String) card.get("brand"), (String) card.get("last4"))));
                }
            }
            accounts.put(entry.getKey(), account);
        }
    }

    private interface Call {
        void run(String customerId, Account account);
    }

    /** A customer's sources (in the order they were added) and default source. */
    private static final class Account {
        final Map<String, Source> sources = new LinkedHashMap<>();
        String defaultSource;
    }

    public interface RetrievalListener {
        void onError(int errorCode, String errorMessage, StripeError stripeError);
    }

    public interface CustomerRetrievalListener extends RetrievalListener {
        void onCustomerRetrieved(Customer customer);
    }

    public interface SourceRetrievalListener extends RetrievalListener {
        void onSourceRetrieved(Source source);
    }
}
