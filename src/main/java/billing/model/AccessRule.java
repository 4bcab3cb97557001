/*
 * Holds a named access rule made of a name, a nullable Boolean access flag and a LockState, with
 * public fields and matching accessors; the empty constructor plus setters let it be filled field
 * by field.
 */
package billing.model;

@d.h.d.m.j_2
public class AccessRule {
    public String name;
    public Boolean access;
    public LockState status;

    public AccessRule(){
    }

    public AccessRule(String name, Boolean access, LockState status) {
        this.name = name;
        this.access = access;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public LockState getStatus() {
        return status;
    }

    // Access is granted unless explicitly set to false.
    public Boolean isAccess() {
        // Because null is mapped to true here, this getter never returns null.
        return access == null ? true : access;
    }

    public void setAccess(Boolean status) {
        this.access = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(LockState status) {
        this.status = status;
    }
}
