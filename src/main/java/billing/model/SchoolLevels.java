/*
 * Pairs two LabeledToggle values, one for the elementary level and one for the middle level, and
 * serves as the actions part of a Command.
 */
package billing.model;

@d.h.d.m.j_2
public class SchoolLevels {

    /**
     * Either toggle may be null after the empty constructor, so check it before reading its state.
     */
    public LabeledToggle elementary;
    public LabeledToggle middle;

    public SchoolLevels() {
    }

    public SchoolLevels(LabeledToggle elementary, LabeledToggle middle) {
        this.elementary = elementary;
        this.middle = middle;
    }

    public LabeledToggle getElementary() {
        return elementary;
    }

    public LabeledToggle getMiddle() {
        return middle;
    }

    public void setElementary(LabeledToggle elementary) {
        this.elementary = elementary;
    }

    public void setMiddle(LabeledToggle middle) {
        this.middle = middle;
    }
}
