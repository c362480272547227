/*
 * Carries the completion or failure of an operation across a Binder boundary as two one-way calls.
 * Stub.asInterface returns the local object when the binder lives in the caller's process, and
 * otherwise returns a proxy that writes each call into a Parcel. The remote Stub.onTransact reads
 * that Parcel back and invokes the matching method. Proxy and stub must agree on the descriptor
 * token and on the transaction codes. A process-wide fallback stored through setDefaultImpl takes
 * a call locally when the remote side does not handle its code.
 */
package unified.vpn.sdk;

/**
 * Interface for transmitting promise's state between processes.
 */
public interface IRemoteCompletableCallback extends android.os.IInterface {
	/**
	 * Invoked once operation is completed
	 */
	void onComplete();

	/**
	 * Invoked on any error during execution
	 *
	 * @param exception current error state
	 */
	void onError(unified.vpn.sdk.ExceptionContainer exception);

	abstract class Stub extends android.os.Binder implements unified.vpn.sdk.IRemoteCompletableCallback {
		private static final java.lang.String DESCRIPTOR = "unified.vpn.sdk.IRemoteCompletableCallback";

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION, with onComplete at +0 and onError at +1.
		 * Both processes must keep this order, or a call reaches the wrong method.
		 */
		static final int TRANSACTION_onComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		/**
		 * The fallback can be stored only once, and a second call after a non-null value was
		 * stored throws. Passing null returns false and leaves the slot empty, so a later call may
		 * still set it.
		 */
		public static boolean setDefaultImpl(unified.vpn.sdk.IRemoteCompletableCallback impl) {
			if (unified.vpn.sdk.IRemoteCompletableCallback.Stub.RemoteCompletableCallbackProxy.defaultImpl != null) {
				throw new java.lang.IllegalStateException("setDefaultImpl() called twice");
			}
			if (impl != null) {
				unified.vpn.sdk.IRemoteCompletableCallback.Stub.RemoteCompletableCallbackProxy.defaultImpl = (unified.vpn.sdk.IRemoteCompletableCallback)impl;
				return true;
			}
			return false;
		}
		public static unified.vpn.sdk.IRemoteCompletableCallback getDefaultImpl() {
			return unified.vpn.sdk.IRemoteCompletableCallback.Stub.RemoteCompletableCallbackProxy.defaultImpl;
		}
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		public static unified.vpn.sdk.IRemoteCompletableCallback asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// queryLocalInterface finds this Stub only when the binder object is in the same
			// process, which lets such calls skip parceling.
			android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof unified.vpn.sdk.IRemoteCompletableCallback))) {
				return ((unified.vpn.sdk.IRemoteCompletableCallback)iin);
			}
			return new unified.vpn.sdk.IRemoteCompletableCallback.Stub.RemoteCompletableCallbackProxy(obj);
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
					// Answers the framework's descriptor query by writing the interface token into
					// the reply.
					reply.writeString(descriptor);
					return true;
				}
				case TRANSACTION_onComplete:
				{
					data.enforceInterface(descriptor);
					this.onComplete();
					// No reply is written, because the proxy sends both calls one-way with a null
					// reply Parcel.
					return true;
				}
				case TRANSACTION_onError:
				{
					data.enforceInterface(descriptor);
					unified.vpn.sdk.ExceptionContainer _arg0;
					// A leading int marks presence: 0 means the sender passed null, and any other
					// value means an ExceptionContainer follows.
					if ((0 != data.readInt())) {
						_arg0 = unified.vpn.sdk.ExceptionContainer.CREATOR.createFromParcel(data);
					}
					else {
						_arg0 = null;
					}
					this.onError(_arg0);
					return true;
				}
				default:
				{
					return super.onTransact(code, data, reply, flags);
				}
			}
		}
		public static class RemoteCompletableCallbackProxy implements unified.vpn.sdk.IRemoteCompletableCallback {
			public android.os.IBinder remote;
			public RemoteCompletableCallbackProxy(android.os.IBinder remote) {
				this.remote = remote;
			}
			@Override
			public android.os.IBinder asBinder() {
				return remote;
			}
			@Override
			public void onComplete() {
				try {
					android.os.Parcel _data = android.os.Parcel.obtain();
					try {
						_data.writeInterfaceToken(DESCRIPTOR);
						// FLAG_ONEWAY makes transact return without waiting for the remote method
						// to run, so failures inside the remote onComplete are not seen here.
						boolean _status = remote.transact(TRANSACTION_onComplete, _data, null, android.os.IBinder.FLAG_ONEWAY);
						// A false status means the code was not handled remotely; only then is the
						// default implementation, if one is set, called in this process.
						if (!_status && getDefaultImpl() != null) {
							getDefaultImpl().onComplete();
							return;
						}
					}
					finally {
						_data.recycle();
					}
				}
				catch (java.lang.Throwable thrown) {
					// The interface methods declare no checked exceptions, so a RemoteException
					// from transact leaves through the helper below unchecked.
					throw sneakyThrow(thrown);
				}
			}
			@Override
			public void onError(unified.vpn.sdk.ExceptionContainer exception) {
				try {
					android.os.Parcel _data = android.os.Parcel.obtain();
					try {
						_data.writeInterfaceToken(DESCRIPTOR);
						// Writes the same 1/0 presence marker that the stub reads before the
						// exception payload.
						if ((exception != null)) {
							_data.writeInt(1);
							exception.writeToParcel(_data, 0);
						}
						else {
							_data.writeInt(0);
						}
						boolean _status = remote.transact(TRANSACTION_onError, _data, null, android.os.IBinder.FLAG_ONEWAY);
						if (!_status && getDefaultImpl() != null) {
							getDefaultImpl().onError(exception);
							return;
						}
					}
					finally {
						_data.recycle();
					}
				}
				catch (java.lang.Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			}
			// Rethrows any throwable, including RemoteException, without declaring it.
			@SuppressWarnings("unchecked")
			private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
				throw (T) thrown;
			}
			public static unified.vpn.sdk.IRemoteCompletableCallback defaultImpl;
		}
	}

	class Default implements unified.vpn.sdk.IRemoteCompletableCallback {
		@Override
		public android.os.IBinder asBinder() {
			return null;
		}
		@Override
		public void onComplete() {
		}
		@Override
		public void onError(unified.vpn.sdk.ExceptionContainer exception) {
		}
	}
}
