/*
 * A serializable holder of one clan id, with an empty constructor for reading and one that sets
 * the id.
 */
package billing.model;

import java.io.Serializable;

/**
 * A user's membership of a place: clan is the id of the clan the user belongs to there.
 */
@d.h.d.m.j_2
public class Clan implements Serializable {
    public String clan;

    public Clan() {
    }

    public Clan(String clan) {
        this.clan = clan;
    }

    public String getClan() {
        return clan;
    }
}
