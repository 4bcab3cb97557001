/*
 * Holds two nullable Boolean flags, locki and place; AccessRule carries one as its status.
 */
package billing.model;

@d.h.d.m.j_2
public class LockState {
    public Boolean locki;
    public Boolean place;

    public LockState() {
    }

    public LockState(Boolean locki, Boolean place){
        this.locki = locki;
        this.place = place;
    }

    // Unset values count as true.
    public Boolean isLocki() {
        return locki == null ? true : locki;
    }

    public Boolean isPlace() {
        return place == null ? true : place;
    }

    /**
     * Passing null here makes the getter report true again, since null counts as unset.
     */
    public void setLocki(Boolean locki) {
        this.locki = locki;
    }

    public void setPlace(Boolean place) {
        this.place = place;
    }
}
