/*
 * Because the action may throw RemoteException, service calls can be written as lambdas; RemoteVpn
 * queues these through withService.
 */
package unified.vpn.sdk;

import android.os.RemoteException;

/**
 * An action run on a bound remote service.
 */
public interface ServiceAction<T> {

    // The action RemoteServiceSource runs when none is set: it does nothing.
    ServiceAction NO_OP = service -> {
    };

    void accept(T service) throws RemoteException;
}
