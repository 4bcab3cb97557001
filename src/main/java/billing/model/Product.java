/*
 * Groups PlanDetails values under a product name in a map with string keys; PlanDetails is
 * Serializable too, so the map's values serialize along with the product.
 */
package billing.model;

import java.io.Serializable;
import java.util.HashMap;

@d.h.d.m.j_2
public class Product implements Serializable {
    public String name;
    public HashMap<String, PlanDetails> plans;

    public Product() {
    }

    public Product(String name, HashMap<String, PlanDetails> planDetailsHashMap) {
        this.name = name;
        // Stores the caller's map itself, so later changes to that map show up here.
        this.plans = planDetailsHashMap;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, PlanDetails> getPlans() {
        return plans;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlans(HashMap<String, PlanDetails> plans) {
        this.plans = plans;
    }
}
