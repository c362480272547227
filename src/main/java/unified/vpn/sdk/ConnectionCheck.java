/*
 * Declares a yes-or-no test run against a ConnectionInfo snapshot.
 */
package unified.vpn.sdk;

// A test on the current network.
public interface ConnectionCheck {
    boolean test(ConnectionInfo connectionInfo);
}
