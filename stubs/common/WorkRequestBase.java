// Stand-in for WorkManager's WorkRequest: the worker class, its repeat interval, constraints and
// tags.
package common;

import java.util.HashSet;
import java.util.Set;

/**
 * Has no UUID id, unlike WorkManager's WorkRequest with its getId.
 */
public abstract class WorkRequestBase {
    public final WorkSpec workSpec;
    public final Set<String> tags;

    protected WorkRequestBase(Builder builder) {
        this.workSpec = builder.workSpec;
        this.tags = builder.tags;
    }

    public static final class WorkSpec {
        public final Class<?> workerClass;
        /** Delay between runs in milliseconds; 0 runs once. */
        public final long intervalMillis;
        public WorkConstraints constraints;

        public WorkSpec(Class<?> workerClass, long intervalMillis) {
            this.workerClass = workerClass;
            this.intervalMillis = intervalMillis;
        }
    }

    public abstract static class Builder {
        public final Set<String> tags = new HashSet<>();
        public final WorkSpec workSpec;

        protected Builder(WorkSpec workSpec) {
            this.workSpec = workSpec;
        }

        public abstract WorkRequestBase build();
    }
}
