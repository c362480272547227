/*
 * Binder contract for passing a code, an optional Bundle and a callback binder to a service.
 * asInterface returns a same-process object directly and wraps any other binder in a Proxy, which
 * writes the arguments into a Parcel and transacts code 1. Stub.onTransact reads them back in the
 * same order and calls sendMessage. A default implementation can be registered once as a fallback.
 */
package unified.vpn.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDaemonsService extends IInterface {
    public void sendMessage(int code, android.os.Bundle bundle, DaemonCallback callback);

    abstract class Stub extends Binder implements IDaemonsService {
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface finds it in
            // the same process.
            attachInterface(this, "unified.vpn.sdk.IDaemonsService");
        }

        public static IDaemonsService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface("unified.vpn.sdk.IDaemonsService");
            if (iInterface != null && (iInterface instanceof IDaemonsService)) {
                return (IDaemonsService) iInterface;
            }
            // Any other binder, including one from another process, is wrapped so that calls
            // become transactions.
            return new Proxy(iBinder);
        }

        public static IDaemonsService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public static boolean setDefaultImpl(IDaemonsService iDaemonsService) {
            // The fallback may be set only once; null is refused, and the method then returns
            // false.
            if (Proxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iDaemonsService != null) {
                Proxy.defaultImpl = iDaemonsService;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is sendMessage, INTERFACE_TRANSACTION is answered with the descriptor, and
            // any other code goes to Binder.
            if (code != 1) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("unified.vpn.sdk.IDaemonsService");
                return true;
            }
            data.enforceInterface("unified.vpn.sdk.IDaemonsService");
            // Reads fields in the order Proxy wrote them: the code, the Bundle presence flag and
            // then the Bundle, then the callback binder; changing only one side corrupts the call.
            sendMessage(data.readInt(), data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null, DaemonCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IDaemonsService {
            public static IDaemonsService defaultImpl;
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void sendMessage(int code, android.os.Bundle bundle, DaemonCallback daemonCallback) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("unified.vpn.sdk.IDaemonsService");
                    data.writeInt(code);
                    // The 1/0 flag tells onTransact whether a Bundle follows, so a null Bundle
                    // arrives as null.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(daemonCallback != null ? daemonCallback.asBinder() : null);
                    // A false result from transact means the remote did not handle code 1, so the
                    // call goes to the default implementation if one is set.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendMessage(code, bundle, daemonCallback);
                        return;
                    }
                    // Rethrows any exception the service wrote into the reply.
                    reply.readException();
                } catch (RemoteException e) {
                    // RemoteException is checked but sendMessage declares none, so it escapes
                    // unchecked.
                    throw sneakyThrow(e);
                } finally {
                    // Both parcels come from a pool and are returned even on failure or fallback.
                    reply.recycle();
                    data.recycle();
                }
            }

            // rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * Implementation whose sendMessage does nothing and whose asBinder returns null.
     */
    class Default implements IDaemonsService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void sendMessage(int code, android.os.Bundle bundle, DaemonCallback daemonCallback) {
        }

    }
}
