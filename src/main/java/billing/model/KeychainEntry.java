/*
 * A read-only bean with public fields, getters and a no-argument constructor; active is false and
 * both texts null until filled.
 */
package billing.model;

/**
 * A device's status: an inactive one shows title and description on an error card.
 */
@d.h.d.m.j_2
public class KeychainEntry {
    public boolean active;
    public String title;
    public String description;

    public KeychainEntry() {
    }

    public boolean isActive() {
        return active;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
