/*
 * Forwards a Bundle across a Binder boundary as a single one-way call. The proxy writes a presence
 * marker and the Bundle's contents, then sends without waiting for the remote side. The stub reads
 * the marker, rebuilds the Bundle or passes null, and invokes onVpnCall. asInterface returns the
 * local object when the binder lives in the same process, and wraps it in a proxy otherwise.
 */
package unified.vpn.sdk;

public interface IRemoteVpnDataCallback extends android.os.IInterface {
	/**
	 * data may be null; it is carried as a 0 marker and delivered to the receiver as null.
	 */
	void onVpnCall(android.os.Bundle data) throws android.os.RemoteException;
	abstract class Stub extends android.os.Binder implements unified.vpn.sdk.IRemoteVpnDataCallback {
		private static final java.lang.String DESCRIPTOR = "unified.vpn.sdk.IRemoteVpnDataCallback";
		static final int TRANSACTION_onVpnCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		/**
		 * One-time registration of a process-wide fallback; it throws if a fallback is already set
		 * and returns false for null.
		 */
		public static boolean setDefaultImpl(unified.vpn.sdk.IRemoteVpnDataCallback impl) {
			if (unified.vpn.sdk.IRemoteVpnDataCallback.Stub.RemoteVpnDataCallbackProxy.defaultImpl != null) {
				throw new java.lang.IllegalStateException("setDefaultImpl() called twice");
			}
			if (impl != null) {
				unified.vpn.sdk.IRemoteVpnDataCallback.Stub.RemoteVpnDataCallbackProxy.defaultImpl = (unified.vpn.sdk.IRemoteVpnDataCallback)impl;
				return true;
			}
			return false;
		}
		public static unified.vpn.sdk.IRemoteVpnDataCallback getDefaultImpl() {
			return unified.vpn.sdk.IRemoteVpnDataCallback.Stub.RemoteVpnDataCallbackProxy.defaultImpl;
		}
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		public static unified.vpn.sdk.IRemoteVpnDataCallback asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof unified.vpn.sdk.IRemoteVpnDataCallback))) {
				return ((unified.vpn.sdk.IRemoteVpnDataCallback)iin);
			}
			return new unified.vpn.sdk.IRemoteVpnDataCallback.Stub.RemoteVpnDataCallbackProxy(obj);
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
				case TRANSACTION_onVpnCall:
				{
					data.enforceInterface(descriptor);
					android.os.Bundle _arg0;
					// A nonzero int means a Bundle follows and is rebuilt through Bundle.CREATOR;
					// 0 means the sender passed null.
					if ((0 != data.readInt())) {
						_arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
					}
					else {
						_arg0 = null;
					}
					this.onVpnCall(_arg0);
					// No reply is written, since the proxy sends this call one-way with no reply
					// Parcel.
					return true;
				}
				default:
				{
					return super.onTransact(code, data, reply, flags);
				}
			}
		}
		public static class RemoteVpnDataCallbackProxy implements unified.vpn.sdk.IRemoteVpnDataCallback {
			public android.os.IBinder remote;
			public RemoteVpnDataCallbackProxy(android.os.IBinder remote) {
				this.remote = remote;
			}
			@Override
			public android.os.IBinder asBinder() {
				return remote;
			}
			@Override
			public void onVpnCall(android.os.Bundle data) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if ((data != null)) {
						_data.writeInt(1);
						// The Bundle's contents are flattened into the same Parcel right after the
						// presence marker, which is the layout the stub expects.
						data.writeToParcel(_data, 0);
					}
					else {
						_data.writeInt(0);
					}
					// FLAG_ONEWAY returns as soon as the transaction is queued, so the caller gets
					// no result from the remote onVpnCall.
					boolean _status = remote.transact(TRANSACTION_onVpnCall, _data, null, android.os.IBinder.FLAG_ONEWAY);
					// A false status means the code was not handled remotely; the default
					// implementation, if one is set, then receives the same Bundle locally.
					if (!_status && getDefaultImpl() != null) {
						getDefaultImpl().onVpnCall(data);
						return;
					}
				}
				finally {
					// The data Parcel is recycled whether the call returned early, finished
					// normally or threw.
					_data.recycle();
				}
			}
			public static unified.vpn.sdk.IRemoteVpnDataCallback defaultImpl;
		}
	}

	class Default implements unified.vpn.sdk.IRemoteVpnDataCallback {
		@Override
		public android.os.IBinder asBinder() {
			return null;
		}
		@Override
		public void onVpnCall(android.os.Bundle data) {
		}
	}
}
