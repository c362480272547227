/*
 * Binds an Android service and keeps the connected service in a Task.Holder, so callers can run
 * actions against it only while it is available. bind() creates a fresh holder and Connection. The
 * Connection callbacks fill the holder and run onConnect, or run onDisconnect and then drop the
 * holder. Callbacks from any Connection other than the latest are ignored, so a rebind makes older
 * bindings inert.
 */
package unified.vpn.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class RemoteServiceSource<T> {
    public final Logger logger = Logger.create(RemoteServiceSource.class.getSimpleName());

    public final ServiceProvider<T> provider;
    public final ServiceAction<T> onConnect;
    public final ServiceAction<T> onDisconnect;

    /**
     * Null before the first bind and after a disconnect; doIfServiceAvailable does nothing then.
     */
    public Task.Holder serviceHolder;

    /**
     * The connection made by the latest bind; each callback compares itself against it.
     */
    public Connection connection;

    public interface ServiceProvider<T> {
    }

    /**
     * Both actions default to ServiceAction.NO_OP, so an unset action is never null when
     * called.
     */
    public static final class Builder<T> {
        public final ServiceProvider<T> provider;
        public ServiceAction<T> onConnect = ServiceAction.NO_OP;
        public ServiceAction<T> onDisconnect = ServiceAction.NO_OP;

        public Builder(ServiceProvider<T> provider) {
            this.provider = provider;
        }

        public Builder<T> actionOnConnect(ServiceAction<T> action) {
            onConnect = action;
            return this;
        }

        public Builder<T> actionOnDisconnect(ServiceAction<T> action) {
            onDisconnect = action;
            return this;
        }

        public RemoteServiceSource<T> build() {
            return new RemoteServiceSource<>(this);
        }
    }

    public RemoteServiceSource(Builder<T> builder) {
        onDisconnect = builder.onDisconnect;
        onConnect = builder.onConnect;
        provider = builder.provider;
    }

    /**
     * Binds the service; until it is connected, the new holder has none.
     */
    public void bind(Context context, Intent intent) {
        serviceHolder = new Task.Holder();
        connection = new Connection();
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Call actions with the provided service if it's available.
     * Fail silently if service is not available.
     *
     * @param action actions to perform
     */
    public void doIfServiceAvailable(ServiceAction<T> action) {
        if (serviceHolder == null) {
            return;
        }
        // The holder's value is taken via grabBlocked; a null result, as before connection, skips
        // the action.
        Object service = serviceHolder.value.grabBlocked();
        if (service == null) {
            return;
        }
        // The cast to T is unchecked, and any exception thrown by the action is logged here rather
        // than passed to the caller.
        try {
            action.accept((T) service);
        } catch (Exception e) {
            logger.error(
                    e,
                    "doIfServiceAvailable");
        }
    }

    public class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (connection != this) {
                return;
            }
            // After a disconnect has nulled the holder, a later connect callback does nothing
            // until bind() runs again.
            if (serviceHolder != null) {
                IVpnControlService service = IVpnControlService.Stub.asInterface(binder);
                // A holder that already matches this service is kept; otherwise a new holder is
                // bound to it before onConnect runs.
                if (!serviceHolder.matches(service)) {
                    serviceHolder = new Task.Holder();
                    serviceHolder.bind(service);
                }
                doIfServiceAvailable(onConnect);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (connection != this) {
                return;
            }
            if (serviceHolder != null) {
                // onDisconnect runs before unbind so it still sees the service.
                doIfServiceAvailable(onDisconnect);
                serviceHolder.unbind();
                serviceHolder = null;
            }
        }
    }
}
