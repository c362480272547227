/*
 * Delivers a plain-text server message across a Binder boundary as a single blocking call. The
 * proxy parcels the string and waits for a reply, and the stub reads it back, invokes
 * onServerMessage and writes a success marker. asInterface returns the local object when the
 * binder is in this process, and a proxy otherwise. Both sides must share the descriptor token and
 * the single transaction code.
 */
package unified.vpn.sdk;

public interface IRemoteServerMessageListener extends android.os.IInterface {
	/**
	 * Invoked when there is new message from the remote server.
	 *
	 * @param message Plain string message.
	 */
	void onServerMessage(java.lang.String message) throws android.os.RemoteException;
	abstract class Stub extends android.os.Binder implements unified.vpn.sdk.IRemoteServerMessageListener {
		private static final java.lang.String DESCRIPTOR = "unified.vpn.sdk.IRemoteServerMessageListener";
		static final int TRANSACTION_onServerMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		/**
		 * The fallback can be set once: this throws if one is already stored, and returns false
		 * without storing anything when impl is null.
		 */
		public static boolean setDefaultImpl(unified.vpn.sdk.IRemoteServerMessageListener impl) {
			if (unified.vpn.sdk.IRemoteServerMessageListener.Stub.RemoteServerMessageListenerProxy.defaultImpl != null) {
				throw new java.lang.IllegalStateException("setDefaultImpl() called twice");
			}
			if (impl != null) {
				unified.vpn.sdk.IRemoteServerMessageListener.Stub.RemoteServerMessageListenerProxy.defaultImpl = (unified.vpn.sdk.IRemoteServerMessageListener)impl;
				return true;
			}
			return false;
		}
		public static unified.vpn.sdk.IRemoteServerMessageListener getDefaultImpl() {
			return unified.vpn.sdk.IRemoteServerMessageListener.Stub.RemoteServerMessageListenerProxy.defaultImpl;
		}
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		public static unified.vpn.sdk.IRemoteServerMessageListener asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof unified.vpn.sdk.IRemoteServerMessageListener))) {
				return ((unified.vpn.sdk.IRemoteServerMessageListener)iin);
			}
			return new unified.vpn.sdk.IRemoteServerMessageListener.Stub.RemoteServerMessageListenerProxy(obj);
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
				case TRANSACTION_onServerMessage:
				{
					data.enforceInterface(descriptor);
					java.lang.String _arg0;
					// readString returns null when the proxy wrote a null message, so
					// implementations of onServerMessage must accept null.
					_arg0 = data.readString();
					this.onServerMessage(_arg0);
					// Marks the reply as successful, and the proxy's readException consumes this
					// marker before returning.
					reply.writeNoException();
					return true;
				}
				default:
				{
					return super.onTransact(code, data, reply, flags);
				}
			}
		}
		public static class RemoteServerMessageListenerProxy implements unified.vpn.sdk.IRemoteServerMessageListener {
			public android.os.IBinder remote;
			public RemoteServerMessageListenerProxy(android.os.IBinder remote) {
				this.remote = remote;
			}
			@Override
			public android.os.IBinder asBinder() {
				return remote;
			}
			@Override
			public void onServerMessage(java.lang.String message) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(message);
					// Flags 0 make this a two-way call, so the calling thread blocks until the
					// remote onServerMessage has run and the reply has been filled.
					boolean _status = remote.transact(TRANSACTION_onServerMessage, _data, _reply, 0);
					// Reached only when the remote object did not handle the transaction code; the
					// message then goes to the default implementation in this process.
					if (!_status && getDefaultImpl() != null) {
						getDefaultImpl().onServerMessage(message);
						return;
					}
					// Throws if the reply carries an exception record instead of the no-exception
					// marker, so a failure on the remote side surfaces in the caller.
					_reply.readException();
				}
				finally {
					// Both Parcels are recycled on every path, including the early return to the
					// default implementation and any thrown exception.
					_reply.recycle();
					_data.recycle();
				}
			}
			public static unified.vpn.sdk.IRemoteServerMessageListener defaultImpl;
		}
	}

	class Default implements unified.vpn.sdk.IRemoteServerMessageListener {
		@Override
		public android.os.IBinder asBinder() {
			return null;
		}
		@Override
		public void onServerMessage(java.lang.String message) {
		}
	}
}
