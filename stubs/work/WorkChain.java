// Stand-in for WorkManager's WorkContinuation: requests enqueued under one unique name.
package work;

import common.WorkPolicy;
import common.WorkRequestBase;

import java.util.List;

public final class WorkChain {
    public final WorkScheduler scheduler;
    public final String uniqueName;
    public final WorkPolicy policy;
    public final List<? extends WorkRequestBase> requests;
    public final List<WorkChain> parents;

    public WorkChain(WorkScheduler scheduler, String uniqueName, WorkPolicy policy,
                     List<? extends WorkRequestBase> requests, List<WorkChain> parents) {
        this.scheduler = scheduler;
        this.uniqueName = uniqueName;
        this.policy = policy;
        this.requests = requests;
        this.parents = parents;
    }

    /**
     * Returns nothing, unlike WorkManager, whose enqueue returns an Operation.
     */
    public void enqueue() {
        scheduler.enqueue(this);
    }
}
