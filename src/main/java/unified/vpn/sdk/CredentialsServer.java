/*
 * Immutable holder of one server address, readable through the field or through getAddress.
 */
package unified.vpn.sdk;

public class CredentialsServer {

    public final String address;

    public CredentialsServer(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
