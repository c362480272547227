/*
 * A generic single-method listener; the type parameter fixes what each call carries.
 */
package unified.vpn.sdk;

/**
 * Receives calls that the VPN transport sends to the app.
 */
public interface VpnCallback<T> {

    void onVpnCall(T data);
}
