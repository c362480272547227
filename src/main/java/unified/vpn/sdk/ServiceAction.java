package unified.vpn.sdk;

import android.os.RemoteException;

/**
 * An action run on a bound remote service.
 */
public interface ServiceAction<T> {

    void accept(T service) throws RemoteException;
}
