package unified.vpn.sdk;

public final class s4 {

    // A test on the current network.
    public interface AUZ_2 {
        boolean AuN(ConnectionInfo connectionInfo);
    }
}
