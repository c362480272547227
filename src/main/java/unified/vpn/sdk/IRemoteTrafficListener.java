/*
 * Passes a pair of traffic counters across a Binder boundary as one blocking call. The proxy
 * writes the interface token and then two longs, and waits for the reply. The stub checks the
 * token, reads the longs in the same order, calls onTrafficUpdate and writes a success marker.
 * asInterface picks the local object or a proxy depending on whether the binder lives in this
 * process.
 */
package unified.vpn.sdk;

/**
 * Callback for sending traffic detailed.
 */
public interface IRemoteTrafficListener extends android.os.IInterface {
	/**
	 * Invoked when traffic counters are available
	 *
	 * @param out outgoing traffic
	 * @param _in incoming traffic
	 */
	void onTrafficUpdate(long out, long _in) throws android.os.RemoteException;

	abstract class Stub extends android.os.Binder implements unified.vpn.sdk.IRemoteTrafficListener {
		private static final java.lang.String DESCRIPTOR = "unified.vpn.sdk.IRemoteTrafficListener";
		static final int TRANSACTION_onTrafficUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		/**
		 * Stores a process-wide fallback once; a second non-null registration throws, and null is
		 * refused with false.
		 */
		public static boolean setDefaultImpl(unified.vpn.sdk.IRemoteTrafficListener impl) {
			if (unified.vpn.sdk.IRemoteTrafficListener.Stub.RemoteTrafficListenerProxy.defaultImpl != null) {
				throw new java.lang.IllegalStateException("setDefaultImpl() called twice");
			}
			if (impl != null) {
				unified.vpn.sdk.IRemoteTrafficListener.Stub.RemoteTrafficListenerProxy.defaultImpl = (unified.vpn.sdk.IRemoteTrafficListener)impl;
				return true;
			}
			return false;
		}
		public static unified.vpn.sdk.IRemoteTrafficListener getDefaultImpl() {
			return unified.vpn.sdk.IRemoteTrafficListener.Stub.RemoteTrafficListenerProxy.defaultImpl;
		}
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		public static unified.vpn.sdk.IRemoteTrafficListener asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof unified.vpn.sdk.IRemoteTrafficListener))) {
				return ((unified.vpn.sdk.IRemoteTrafficListener)iin);
			}
			return new unified.vpn.sdk.IRemoteTrafficListener.Stub.RemoteTrafficListenerProxy(obj);
		}
		@Override
		public android.os.IBinder asBinder() {
			return this;
		}
		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
			java.lang.String descriptor = DESCRIPTOR;
			switch (code) {
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(descriptor);
					return true;
				}
				case TRANSACTION_onTrafficUpdate:
				{
					// Rejects a Parcel whose leading token is not this interface's descriptor
					// before any counters are read.
					data.enforceInterface(descriptor);
					long _arg0;
					// The read order mirrors the proxy's write order. For example,
					// onTrafficUpdate(100, 250) arrives here as _arg0 = 100 for out and _arg1 =
					// 250 for in. Changing the order on one side alone would silently swap the
					// counters.
					_arg0 = data.readLong();
					long _arg1;
					_arg1 = data.readLong();
					this.onTrafficUpdate(_arg0, _arg1);
					// Lets the proxy's readException return normally instead of throwing.
					reply.writeNoException();
					return true;
				}
				default:
				{
					return super.onTransact(code, data, reply, flags);
				}
			}
		}
		public static class RemoteTrafficListenerProxy implements unified.vpn.sdk.IRemoteTrafficListener {
			public android.os.IBinder remote;
			public RemoteTrafficListenerProxy(android.os.IBinder remote) {
				this.remote = remote;
			}
			@Override
			public android.os.IBinder asBinder() {
				return remote;
			}
			@Override
			public void onTrafficUpdate(long out, long _in) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeLong(out);
					_data.writeLong(_in);
					// A blocking call, so the sender waits for the remote listener to finish
					// before the next update can be sent from the same thread.
					boolean _status = remote.transact(TRANSACTION_onTrafficUpdate, _data, _reply, 0);
					// Falls back to the default implementation only when the remote object reports
					// the code as unhandled.
					if (!_status && getDefaultImpl() != null) {
						getDefaultImpl().onTrafficUpdate(out, _in);
						return;
					}
					_reply.readException();
				}
				finally {
					// The reply and data Parcels are returned to the pool on every path.
					_reply.recycle();
					_data.recycle();
				}
			}
			public static unified.vpn.sdk.IRemoteTrafficListener defaultImpl;
		}
	}

	class Default implements unified.vpn.sdk.IRemoteTrafficListener {
		@Override
		public android.os.IBinder asBinder() {
			return null;
		}
		@Override
		public void onTrafficUpdate(long out, long _in) {
		}
	}
}
