/*
 * Binder interface between the SDK and the VPN service, in the standard AIDL shape. The caller
 * goes through Stub.asInterface, which returns either the local Stub or a Proxy that packs each
 * call into a Parcel. The service's Stub.onTransact unpacks each call and invokes the matching
 * method. Listeners and callbacks travel as binders, so the service can call back into the SDK's
 * process. Both sides must share the descriptor, the transaction codes and the order in which each
 * call writes its arguments.
 */
package unified.vpn.sdk;

/**
 * Binder of the VPN service: registers listeners in the service process and reads its state.
 */
public interface IVpnControlService extends android.os.IInterface {

	void listenVpnState(unified.vpn.sdk.IRemoteVpnStateListener listener) throws android.os.RemoteException;

	void listenMessages(unified.vpn.sdk.IRemoteServerMessageListener listener) throws android.os.RemoteException;

	void listenTraffic(unified.vpn.sdk.IRemoteTrafficListener listener) throws android.os.RemoteException;

	void listenVpnCallback(unified.vpn.sdk.IRemoteVpnDataCallback callback) throws android.os.RemoteException;

	unified.vpn.sdk.VpnState getState() throws android.os.RemoteException;

	void resetScannedConnectionsCount() throws android.os.RemoteException;

	void unlistenVpnCallback(unified.vpn.sdk.IRemoteVpnDataCallback callback) throws android.os.RemoteException;

	// Starts a session with VpnStartArguments.toBundle(); the callback hears when it is connected.
	void start(android.os.Bundle arguments, unified.vpn.sdk.IRemoteCompletableCallback callback) throws android.os.RemoteException;

	void stop(java.lang.String reason, unified.vpn.sdk.IRemoteCompletableCallback callback) throws android.os.RemoteException;

	unified.vpn.sdk.ConnectionStatus getConnectionStatus() throws android.os.RemoteException;

	/**
	 * Base class for the service-side implementation; it unpacks incoming transactions and calls
	 * the abstract methods.
	 */
	abstract class Stub extends android.os.Binder implements unified.vpn.sdk.IVpnControlService {
		/**
		 * Interface token that every Proxy call writes and that onTransact checks; it must be the
		 * same on both sides.
		 */
		private static final java.lang.String DESCRIPTOR = "unified.vpn.sdk.IVpnControlService";
		/**
		 * The codes run consecutively from FIRST_CALL_TRANSACTION, and onTransact's range check
		 * relies on that. A new call needs the next code after the last one and a wider range
		 * check.
		 */
		static final int TRANSACTION_listenVpnState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_listenMessages = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_listenTraffic = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_listenVpnCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_getState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_resetScannedConnectionsCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_unlistenVpnCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_start = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_getConnectionStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);

		public Stub() {
			// Registers this object under the descriptor, so queryLocalInterface finds it within
			// the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null. A binder living in this process gives the Stub itself, so
		 * calls are direct. Any other binder is wrapped in a Proxy that marshals every call.
		 */
		public static unified.vpn.sdk.IVpnControlService asInterface(android.os.IBinder obj) {
			if (obj == null) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof unified.vpn.sdk.IVpnControlService) {
				return (unified.vpn.sdk.IVpnControlService) iin;
			}
			return new unified.vpn.sdk.IVpnControlService.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
			// Answers the framework's interface query with the descriptor.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Codes outside this interface's range go to Binder, which handles the framework's own
			// transactions.
			if (code < TRANSACTION_listenVpnState || code > TRANSACTION_getConnectionStatus) {
				return super.onTransact(code, data, reply, flags);
			}
			// Throws SecurityException when the caller's token is not this descriptor.
			data.enforceInterface(DESCRIPTOR);
			switch (code) {
				case TRANSACTION_listenVpnState:
					// Each case reads the arguments in the order the Proxy wrote them, then writes
					// the empty success reply that the Proxy's readException checks.
					this.listenVpnState(unified.vpn.sdk.IRemoteVpnStateListener.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_listenMessages:
					this.listenMessages(unified.vpn.sdk.IRemoteServerMessageListener.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_listenTraffic:
					this.listenTraffic(unified.vpn.sdk.IRemoteTrafficListener.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_listenVpnCallback:
					this.listenVpnCallback(unified.vpn.sdk.IRemoteVpnDataCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_getState: {
					unified.vpn.sdk.VpnState state = this.getState();
					reply.writeNoException();
					// Same presence flag as the state listener uses.
					if (state != null) {
						reply.writeInt(1);
						state.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_unlistenVpnCallback:
					this.unlistenVpnCallback(unified.vpn.sdk.IRemoteVpnDataCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_start:
					// The Bundle is read before the callback binder, matching sendBinder, which
					// writes its extra arguments first.
					this.start(data.readBundle(getClass().getClassLoader()), unified.vpn.sdk.IRemoteCompletableCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_stop:
					this.stop(data.readString(), unified.vpn.sdk.IRemoteCompletableCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_getConnectionStatus:
					reply.writeNoException();
					// Written after the no-exception marker. writeParcelable also records the
					// class name, and a null status reads back as null.
					reply.writeParcelable(this.getConnectionStatus(), android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				// Only the reset code reaches this branch, because the range check and the other
				// cases cover every other code. The reset call carries no arguments.
				default:
					this.resetScannedConnectionsCount();
					reply.writeNoException();
					return true;
			}
		}

		/**
		 * Caller-side implementation for a remote binder; every method is a blocking two-way
		 * transaction.
		 */
		public static class Proxy implements unified.vpn.sdk.IVpnControlService {
			public android.os.IBinder remote;

			public Proxy(android.os.IBinder remote) {
				this.remote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return remote;
			}

			@Override
			public void listenVpnState(unified.vpn.sdk.IRemoteVpnStateListener listener) throws android.os.RemoteException {
				sendBinder(TRANSACTION_listenVpnState, listener);
			}

			@Override
			public void listenMessages(unified.vpn.sdk.IRemoteServerMessageListener listener) throws android.os.RemoteException {
				sendBinder(TRANSACTION_listenMessages, listener);
			}

			@Override
			public void listenTraffic(unified.vpn.sdk.IRemoteTrafficListener listener) throws android.os.RemoteException {
				sendBinder(TRANSACTION_listenTraffic, listener);
			}

			@Override
			public void listenVpnCallback(unified.vpn.sdk.IRemoteVpnDataCallback callback) throws android.os.RemoteException {
				sendBinder(TRANSACTION_listenVpnCallback, callback);
			}

			@Override
			public unified.vpn.sdk.VpnState getState() throws android.os.RemoteException {
				// Both parcels come from the pool and are recycled in finally, including when
				// transact or readException throws.
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes this a two-way call that blocks until the service replies.
					remote.transact(TRANSACTION_getState, _data, _reply, 0);
					// Rethrows an exception that the service side wrote in place of a result.
					_reply.readException();
					// Reads the presence flag the Stub wrote: 0 means a null state, and any other
					// value is followed by the state's parcel.
					return _reply.readInt() != 0 ? unified.vpn.sdk.VpnState.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void resetScannedConnectionsCount() throws android.os.RemoteException {
				sendBinder(TRANSACTION_resetScannedConnectionsCount, null);
			}

			@Override
			public void unlistenVpnCallback(unified.vpn.sdk.IRemoteVpnDataCallback callback) throws android.os.RemoteException {
				sendBinder(TRANSACTION_unlistenVpnCallback, callback);
			}

			@Override
			public void start(android.os.Bundle arguments, unified.vpn.sdk.IRemoteCompletableCallback callback) throws android.os.RemoteException {
				sendBinder(TRANSACTION_start, callback, arguments);
			}

			@Override
			public void stop(java.lang.String reason, unified.vpn.sdk.IRemoteCompletableCallback callback) throws android.os.RemoteException {
				sendBinder(TRANSACTION_stop, callback, reason);
			}

			@Override
			public unified.vpn.sdk.ConnectionStatus getConnectionStatus() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getConnectionStatus, _data, _reply, 0);
					_reply.readException();
					// Uses ConnectionStatus's class loader so that the Parcelable class named in
					// the reply can be found.
					return _reply.readParcelable(unified.vpn.sdk.ConnectionStatus.class.getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			// Two-way call carrying one binder (or none) after an optional Bundle or String, answered
			// with no value.
			private void sendBinder(int code, android.os.IInterface value, Object... before) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Extra arguments go before the binder, in order, and anything that is not a
					// Bundle is written as a String. This is how start sends its Bundle and stop
					// its reason.
					for (Object argument : before) {
						if (argument instanceof android.os.Bundle) {
							_data.writeBundle((android.os.Bundle) argument);
						} else {
							_data.writeString((String) argument);
						}
					}
					// The reset call writes no binder, because the Stub's reset branch reads none.
					// For every other code a null listener is sent as a null binder.
					if (code != TRANSACTION_resetScannedConnectionsCount) {
						_data.writeStrongBinder(value != null ? value.asBinder() : null);
					}
					remote.transact(code, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
