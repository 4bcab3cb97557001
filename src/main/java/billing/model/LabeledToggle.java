/*
 * Pairs a label and a name with an open flag; SchoolLevels holds one per school level.
 */
package billing.model;

@d.h.d.m.j_2
public class LabeledToggle {
    public String label;
    public String name;
    /**
     * Defaults to false with the empty constructor.
     */
    public boolean open;

    public LabeledToggle() {
    }

    /**
     * The state argument is stored in the open field.
     */
    public LabeledToggle(String label, String name, boolean state){
        this.label = label;
        this.name = name;
        this.open = state;
    }

    public String getLabel() {
        return label;
    }
    public String getName() {
        return name;
    }

    public boolean isOpen() {
        return open;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
