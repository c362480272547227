/*
 * Bundles the dependencies of a remote-file listener: session config, message sink, key-value
 * storage, connection store, handler factory and executor. The constructor stores each one and
 * logs its creation, and every field is final except storage, which may be replaced later.
 */
package unified.vpn.sdk;

import java.util.List;
import java.util.concurrent.Executor;

public class RemoteFileListener  {
    public static final Logger logger = Logger.create("RemoteFileListener");

    public final MessageSink messageSink;
    public final RemoteFileHandlerFactory handlerFactory;
    public final Executor executor;
    public final ConnectionStore dispatcher;
    public final SessionConfig sessionConfig;
    public KeyValueStorage storage;

    /**
     * Given a config id, returns the list of handlers to use for it.
     */
    public interface RemoteFileHandlerFactory {
        List<RemoteFileHandler> create(String configId);
    }

    public RemoteFileListener(
            SessionConfig sessionConfig,
            MessageSink messageSink,
            KeyValueStorage storage,
            ConnectionStore dispatcher,
            RemoteFileHandlerFactory handlerFactory,
            Executor executor) {
        this.sessionConfig = sessionConfig;
        this.messageSink = messageSink;
        this.handlerFactory = handlerFactory;
        this.executor = executor;
        this.dispatcher = dispatcher;
        logger.debug("create");
        this.storage = storage;
    }
}
