/*
 * Names a command and gives it a description and a SchoolLevels holding two labeled toggles; the
 * full constructor fills it, or the setters after the empty one.
 */
package billing.model;

@d.h.d.m.j_2
public class Command {
    public String name;
    public String description;
    /**
     * Per-level toggles for this command; null until set.
     */
    public SchoolLevels actions;

    public Command() {
    }

    public Command(String name, String description, SchoolLevels actions){
        this.name = name;
        this.description = description;
        this.actions = actions;
    }

    public SchoolLevels getActions() {
        return actions;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setActions(SchoolLevels actions) {
        this.actions = actions;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }
}
