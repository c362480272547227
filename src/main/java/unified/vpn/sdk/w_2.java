package unified.vpn.sdk;

import java.util.concurrent.Executor;

import app.vpn.ui.VpnEventRunnable;

/**
 * Runs tasks on another executor; a task's throwable is logged instead of ending its thread.
 */
public class w_2 implements Executor {
    public final Executor delegate;
    // the log
    public final Logger coU;

    public w_2(Executor delegate, Logger logger) {
        this.delegate = delegate;
        this.coU = logger;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(new VpnEventRunnable(this, task, 2));
    }
}
