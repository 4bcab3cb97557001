/*
 * A profile bean whose picture keys end in "Url", unlike CachedProfile's "URL". Only name and
 * lastName have setters, so the phone number and picture URLs are set only by reading stored data
 * or by direct field access.
 */
package billing.model;

/**
 * A user's profile as NewUserFormActivity stores it under the user's data entry.
 */
@d.h.d.m.j_2
public class UserProfile {
    public String name;
    public String lastName;
    public String phoneNumber;
    public String profilePictureUrl;
    public String idPictureUrl;

    public UserProfile() {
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

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public String getIdPictureUrl() {
        return idPictureUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
