/*
 * A read-only bean of one device record, whose getter names are shorter than its keys: getVersion
 * reads versionNumber and getToken reads fcmRegistrationToken.
 */
package billing.model;

/**
 * The device record of a signed-in user. The fields are named as the record's keys, which
 * ConfirmationCodeActivity also writes (fcmRegistrationToken, versionNumber).
 */
@d.h.d.m.j_2
public class UserAccount {
    public String id;
    public boolean logged;
    public String versionNumber;
    public String fcmRegistrationToken;

    public UserAccount() {
    }

    public String getId() {
        return id;
    }

    public boolean isLogged() {
        return logged;
    }

    public String getVersion() {
        return versionNumber;
    }

    public String getToken() {
        return fcmRegistrationToken;
    }
}
