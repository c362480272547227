/*
 * Reports VPN state changes and VPN errors across a Binder boundary as two one-way calls. The
 * proxy writes the interface token, a presence marker and the parcelable value, then returns
 * without waiting. The stub checks the token, rebuilds the VpnState or ExceptionContainer, or
 * passes null, and dispatches by transaction code. asInterface returns the local object when the
 * binder is in the same process, and a proxy otherwise. Both sides must share the descriptor and
 * code numbering.
 */
package unified.vpn.sdk;

/**
 * Callback to get VPN state changes and its errors.
 */
public interface IRemoteVpnStateListener extends android.os.IInterface {
	/**
	 * Invoked on any vpn status change
	 *
	 * @param state new vpn state
	 */
	void vpnStateChanged(unified.vpn.sdk.VpnState state) throws android.os.RemoteException;

	/**
	 * Invoked on VPN service or VPN stack error
	 *
	 * @param exception error exception
	 */
	void vpnError(unified.vpn.sdk.ExceptionContainer exception) throws android.os.RemoteException;

	abstract class Stub extends android.os.Binder implements unified.vpn.sdk.IRemoteVpnStateListener {
		private static final java.lang.String DESCRIPTOR = "unified.vpn.sdk.IRemoteVpnStateListener";
		/**
		 * vpnStateChanged is code +0 and vpnError is +1 from FIRST_CALL_TRANSACTION, and the
		 * stub's switch dispatches on these same constants.
		 */
		static final int TRANSACTION_vpnStateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_vpnError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		/**
		 * The fallback can be stored only once, and a later non-null registration throws. A null
		 * argument returns false and leaves the slot empty.
		 */
		public static boolean setDefaultImpl(unified.vpn.sdk.IRemoteVpnStateListener impl) {
			if (unified.vpn.sdk.IRemoteVpnStateListener.Stub.RemoteVpnStateListenerProxy.defaultImpl != null) {
				throw new java.lang.IllegalStateException("setDefaultImpl() called twice");
			}
			if (impl != null) {
				unified.vpn.sdk.IRemoteVpnStateListener.Stub.RemoteVpnStateListenerProxy.defaultImpl = (unified.vpn.sdk.IRemoteVpnStateListener)impl;
				return true;
			}
			return false;
		}
		public static unified.vpn.sdk.IRemoteVpnStateListener getDefaultImpl() {
			return unified.vpn.sdk.IRemoteVpnStateListener.Stub.RemoteVpnStateListenerProxy.defaultImpl;
		}
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		public static unified.vpn.sdk.IRemoteVpnStateListener asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof unified.vpn.sdk.IRemoteVpnStateListener))) {
				return ((unified.vpn.sdk.IRemoteVpnStateListener)iin);
			}
			return new unified.vpn.sdk.IRemoteVpnStateListener.Stub.RemoteVpnStateListenerProxy(obj);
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
				case TRANSACTION_vpnStateChanged:
				{
					// A Parcel whose leading token is not this interface's descriptor is rejected
					// before anything else is read.
					data.enforceInterface(descriptor);
					unified.vpn.sdk.VpnState _arg0;
					// A nonzero marker means a VpnState follows and is rebuilt via its CREATOR; 0
					// delivers null to vpnStateChanged.
					if ((0 != data.readInt())) {
						_arg0 = unified.vpn.sdk.VpnState.CREATOR.createFromParcel(data);
					}
					else {
						_arg0 = null;
					}
					this.vpnStateChanged(_arg0);
					// Returns without touching the reply, since both calls arrive one-way.
					return true;
				}
				case TRANSACTION_vpnError:
				{
					data.enforceInterface(descriptor);
					unified.vpn.sdk.ExceptionContainer _arg0;
					// Uses the same 0/nonzero presence marker as vpnStateChanged, here in front of
					// the ExceptionContainer payload.
					if ((0 != data.readInt())) {
						_arg0 = unified.vpn.sdk.ExceptionContainer.CREATOR.createFromParcel(data);
					}
					else {
						_arg0 = null;
					}
					this.vpnError(_arg0);
					return true;
				}
				default:
				{
					return super.onTransact(code, data, reply, flags);
				}
			}
		}
		public static class RemoteVpnStateListenerProxy implements unified.vpn.sdk.IRemoteVpnStateListener {
			public android.os.IBinder remote;
			public RemoteVpnStateListenerProxy(android.os.IBinder remote) {
				this.remote = remote;
			}
			@Override
			public android.os.IBinder asBinder() {
				return remote;
			}
			@Override
			public void vpnStateChanged(unified.vpn.sdk.VpnState state) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null state is sent as the 0 marker alone, with no payload after it.
					if ((state != null)) {
						_data.writeInt(1);
						state.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					// FLAG_ONEWAY means a state change is queued and the caller does not learn
					// whether the listener handled it.
					boolean _status = remote.transact(TRANSACTION_vpnStateChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
					// A false status means the remote side did not handle the code; the state then
					// goes to the default implementation in this process, if one is set.
					if (!_status && getDefaultImpl() != null) {
						getDefaultImpl().vpnStateChanged(state);
						return;
					}
				}
				finally {
					_data.recycle();
				}
			}
			@Override
			public void vpnError(unified.vpn.sdk.ExceptionContainer exception) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null exception is encoded as 0, and a non-null one is encoded as 1
					// followed by its parcelled fields.
					if ((exception != null)) {
						_data.writeInt(1);
						exception.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					boolean _status = remote.transact(TRANSACTION_vpnError, _data, null, android.os.IBinder.FLAG_ONEWAY);
					if (!_status && getDefaultImpl() != null) {
						// Same fallback rule as vpnStateChanged: the local default runs only when
						// the remote side reports the code as unhandled.
						getDefaultImpl().vpnError(exception);
						return;
					}
				}
				finally {
					_data.recycle();
				}
			}
			public static unified.vpn.sdk.IRemoteVpnStateListener defaultImpl;
		}
	}

	class Default implements unified.vpn.sdk.IRemoteVpnStateListener {
		@Override
		public android.os.IBinder asBinder() {
			return null;
		}
		@Override
		public void vpnStateChanged(unified.vpn.sdk.VpnState state) {
		}
		@Override
		public void vpnError(unified.vpn.sdk.ExceptionContainer exception) {
		}
	}
}
