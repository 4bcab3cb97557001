// Stand-in for Stripe Android's Customer: a customer's payment sources and default source.
package com.stripe.android.model;

import java.util.List;

public final class Customer {
    private final String defaultSource;
    private final List<CustomerSource> sources;

    public Customer(String defaultSource, List<CustomerSource> sources) {
        this.defaultSource = defaultSource;
        this.sources = sources;
    }

    public String getDefaultSource() {
        return defaultSource;
    }

    public List<CustomerSource> getSources() {
        return sources;
    }

    public CustomerSource getSourceById(String sourceId) {
        for (CustomerSource source : sources) {
            if (source.getId() != null && source.getId().equals(sourceId)) {
                return source;
            }
        }
        return null;
    }
}
