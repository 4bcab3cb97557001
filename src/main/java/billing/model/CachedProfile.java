/*
 * A bean with public fields, a no-argument constructor and getters only; it offers no setters, so
 * its values come from reading stored data or from direct field access.
 */
package billing.model;

/**
 * A user's profile in the older layout, one level above the data entry, whose picture keys end in
 * "URL".
 */
@d.h.d.m.j_2
public class CachedProfile {
    public String name;
    public String lastName;
    public String phoneNumber;
    public String profilePictureURL;
    public String idPictureURL;

    public CachedProfile() {
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfilePictureURL() {
        return profilePictureURL;
    }

    public String getIdPictureURL() {
        return idPictureURL;
    }
}
