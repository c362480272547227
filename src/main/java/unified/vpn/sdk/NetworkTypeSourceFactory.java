/*
 * Builds the NetworkTypeSource implementation that fits the running Android version and keeps it
 * in a static field, so later create() calls return that same source.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.ScheduledExecutorService;

public class NetworkTypeSourceFactory {

    /**
     * Static, so the arguments of the first create() call, including its executor, fix the source;
     * executors passed later are ignored.
     */
    public static NetworkTypeSource instance;

    public final ConnectionObserverFactory observerFactory;

    public final ManagerProvider managerProvider;

    public final Context context;

    public NetworkTypeSourceFactory(Context context,
                                    ManagerProvider managerProvider,
                                    ConnectionObserverFactory observerFactory) {
        this.context = context;
        this.observerFactory = observerFactory;
        this.managerProvider = managerProvider;
    }

    public synchronized NetworkTypeSource create(ScheduledExecutorService executor) {
        if (instance == null) {
            // Android 10 (API 29) and newer get the implementation driven by the executor; older
            // versions get the legacy one, which takes no executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                instance = new NetworkTypeSourceApi29(context, managerProvider, executor, observerFactory);
            } else {
                instance = new NetworkTypeSourceLegacy(context, managerProvider, observerFactory);
            }
        }
        return instance;
    }
}
