/*
 * Serializable plan entry stored by key in Product's plan map, carrying a nickname, a discount
 * string, and an integer interval and price.
 */
package billing.model;

import java.io.Serializable;

@d.h.d.m.j_2
public class PlanDetails implements Serializable {

    /**
     * The discount is text, not a number, so callers have to parse it themselves.
     */
    public String nickname, discount;
    public int interval;
    public int price;

    public PlanDetails() {
    }

    /**
     * Leaves discount null and interval and price at zero.
     */
    public PlanDetails(String nickname) {
        this.nickname = nickname;
    }

    public String getDiscount() {
        return discount;
    }

    public int getInterval() {
        return interval;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPrice() {
        return price;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
