// Stand-in for WorkManager's Worker: the unit of work WorkScheduler constructs with a Context
// and runs.
package work;

import android.content.Context;

public abstract class Worker {
    public final Context context;

    public Worker(Context context) {
        this.context = context;
    }

    /**
     * Returns no Result, unlike WorkManager's doWork.
     */
    public abstract void doWork();
}
