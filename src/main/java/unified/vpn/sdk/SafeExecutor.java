/*
 * execute wraps each task in a VpnEventRunnable together with this executor and hands it to the
 * delegate, which decides the thread.
 */
package unified.vpn.sdk;

import java.util.concurrent.Executor;

import app.vpn.ui.VpnEventRunnable;

/**
 * Runs tasks on another executor; a task's throwable is logged instead of ending its thread.
 */
public class SafeExecutor implements Executor {
    public final Executor delegate;
    public final Logger logger;

    public SafeExecutor(Executor delegate, Logger logger) {
        this.delegate = delegate;
        this.logger = logger;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(new VpnEventRunnable(this, task, 2));
    }
}
