/*
 * Binder interface with a single one-way call, onComplete, that carries an optional Bundle between
 * processes. Callers turn an IBinder into a DaemonCallback with Stub.asInterface: a binder from
 * the same process is used directly, and any other binder gets a Proxy that marshals the call into
 * a Parcel, which Stub.onTransact unmarshals on the receiving side. Default is a no-op
 * implementation.
 */
package unified.vpn.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DaemonCallback extends IInterface {
    void onComplete(Bundle input) throws RemoteException;

    public static abstract class Stub extends Binder implements DaemonCallback {
        /**
         * The proxy writes this token and onTransact enforces it, so both sides must use the same
         * string.
         */
        private static final String DESCRIPTOR = "unified.vpn.sdk.DaemonCallback";

        public static class Proxy implements DaemonCallback {
            public static DaemonCallback defaultImpl;
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onComplete(Bundle input) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A leading int flags whether a Bundle follows: 1 and then the Bundle, or 0
                    // for null; onTransact reads the flag first, so both sides must keep this
                    // order.
                    if (input != null) {
                        data.writeInt(1);
                        input.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Transaction code 1 is onComplete. The call is one-way with no reply parcel,
                    // so it returns without waiting; the call runs locally instead only when
                    // transact reports false and a default implementation has been registered.
                    if (this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onComplete(input);
                } finally {
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DaemonCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof DaemonCallback)) ? new Proxy(binder) : (DaemonCallback) localInterface;
        }

        public static DaemonCallback getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * Can be set once: a call after a non-null value has been stored throws, and a null
         * argument leaves the field unset and returns false.
         */
        public static boolean setDefaultImpl(DaemonCallback daemonCallback) {
            if (Proxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (daemonCallback != null) {
                Proxy.defaultImpl = daemonCallback;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                onComplete(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    public static class Default implements DaemonCallback {
        @Override
        public void onComplete(Bundle input) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
