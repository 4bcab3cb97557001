// Stand-in for Stripe Android's SourceParams: what a new Source is made from (here a card's
// number, expiry, CVC and holder name).
package com.stripe.android.model;

import java.util.HashMap;
import java.util.Map;

public final class SourceParams {
    private final String type;
    private final Map<String, Object> apiParameterMap;

    private SourceParams(String type, Map<String, Object> apiParameterMap) {
        this.type = type;
        this.apiParameterMap = apiParameterMap;
    }

    public static SourceParams createCardParams(Card card) {
        Map<String, Object> params = new HashMap<>();
        params.put("number", card.number);
        params.put("exp_month", card.expMonth);
        params.put("exp_year", card.expYear);
        params.put("cvc", card.cvc);
        // The holder name sits among the card parameters in this stub, unlike Stripe's
        // SourceParams, which sends it as the owner's name.
        params.put("name", card.name);
        return new SourceParams("card", params);
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getApiParameterMap() {
        return apiParameterMap;
    }
}
