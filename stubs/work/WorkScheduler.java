// Stand-in for WorkManager: keeps unique chains by name in memory and runs their workers on the
// main looper, at once and then every interval, constructing each worker with the app Context.
package work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import common.WorkPolicy;
import common.WorkRequestBase;

import java.util.HashMap;
import java.util.Map;

public final class WorkScheduler {
    static WorkScheduler instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<String, WorkChain> chains = new HashMap<>();

    WorkScheduler(Context context) {
        this.context = context;
    }

    public static synchronized WorkScheduler getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new WorkScheduler(app);
        }
        return instance;
    }

    /**
     * Unlike WorkManager, work is held only in memory, runs on the main thread and ignores
     * parents, and a replaced chain's earlier runs keep repeating.
     */
    synchronized void enqueue(WorkChain chain) {
        if (chain.policy == WorkPolicy.KEEP && chains.containsKey(chain.uniqueName)) {
            return;
        }
        chains.put(chain.uniqueName, chain);
        for (WorkRequestBase request : chain.requests) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    newWorker(request.workSpec.workerClass).doWork();
                    if (request.workSpec.intervalMillis > 0) {
                        handler.postDelayed(this, request.workSpec.intervalMillis);
                    }
                }
            });
        }
    }

    Worker newWorker(Class<?> workerClass) {
        try {
            return (Worker) workerClass.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create worker " + workerClass.getName(), e);
        }
    }
}
