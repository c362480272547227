/*
 * Names a login type as a string; anonymous() builds a new one on each call.
 */
package unified.vpn.sdk;

/**
 * How a user logs in to the partner API; sent as the auth_method of the login call.
 */
public class AuthMethod {

    public final String type;

    public AuthMethod(String type) {
        this.type = type;
    }

    public static AuthMethod anonymous() {
        return new AuthMethod("anonymous");
    }
}
